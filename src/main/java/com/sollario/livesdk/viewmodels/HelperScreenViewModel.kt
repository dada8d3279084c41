package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel

class HelperScreenViewModel : ViewModel()
