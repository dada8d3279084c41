package com.app.parentapp.activities

import android.app.Activity
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

/**
 * Carries the boot on once the reader config's resources are cached. A failed cache is reported
 * and the boot still goes on, as the config itself is already set.
 */
class DeliverContentCompleteListener(
    activity: Activity,
    appConfig: AppConfig?,
    private val listener: () -> Unit
) : IContentManager.IContentListener<PSConfig> {

    override fun deliverContent(content: PSConfig?) {
        listener()
    }

    override fun failed(ex: ContentException) {
        NewsstandManager.reportError(ex)
        listener()
    }
}
