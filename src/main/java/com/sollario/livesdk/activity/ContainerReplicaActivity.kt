// Plain stand-in for the reader activity that shows a replica edition (the reader is not rebuilt).
package com.sollario.livesdk.activity

import android.app.Activity

class ContainerReplicaActivity : Activity()
