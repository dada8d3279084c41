package com.sollario.livesdk.viewmodels

import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetDownloadsUseCase

class PodcastBookmarksViewModel(
    private val getDownloadsUseCase: GetDownloadsUseCase
) : ViewModel()
