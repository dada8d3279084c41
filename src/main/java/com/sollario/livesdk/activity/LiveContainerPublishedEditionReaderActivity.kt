package com.sollario.livesdk.activity

import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

/**
 * Reader of a feed edition opened from the app's editions archive (the edition comes as extra
 * "editionId"); the reading itself is the times SDK's.
 */
class LiveContainerPublishedEditionReaderActivity : PublishedEditionReaderActivity()
