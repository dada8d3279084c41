package com.sollario.livesdk.usecases

import com.sollario.livesdk.network.volley.SollaRioApi

class GetWebviewPuzzleDataUsecase(private val api: SollaRioApi)
