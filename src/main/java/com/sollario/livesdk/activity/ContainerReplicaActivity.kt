package com.sollario.livesdk.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Plain stand-in for the replica edition reader that the reader SDK starts (extras "editionId" and
 * "pageNum"): a reader that renders editions is not rebuilt here.
 */
class ContainerReplicaActivity : AppCompatActivity()
