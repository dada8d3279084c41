/*
 * Holds a SollaRioApi reference and declares no operations.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.network.volley.SollaRioApi

class GetReplicaArticleUseCase(private val api: SollaRioApi)
