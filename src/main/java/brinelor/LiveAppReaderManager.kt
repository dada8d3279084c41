/*
 * Supplies the reader's components by overriding ReaderManager's factory hooks, each of which
 * receives the owning IReaderManager and returns a newly constructed implementation bound to it.
 * The optional AppConfig given at construction is kept as a public property and forwarded only to
 * the security manager.
 */
package brinelor

import android.app.Application

import com.app.parentapp.LiveAppTrackingManager
import com.app.parentapp.logins.LoginsManager
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.managers.LiveSharingManager
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.config.IConfigManager
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager
import com.sollario.reader_sdk.component.security.ISecurityManager
import com.sollario.reader_sdk.component.sharing.ISharingManager
import com.sollario.reader_sdk.component.tracking.ITrackingManager
import com.sollario.timessdk.sdk.manager.SdkConfigManager
import com.sollario.timessdk.ui.component.embedding.TemplateEmbeddingManager

open class LiveAppReaderManager(application: Application, val appConfigState:AppConfig?) : ReaderManager(application) {

    override fun getNewSecurityManager(readerManager: IReaderManager): ISecurityManager {
        // apply sets loginManager on the new security manager before it is returned, so the caller
        // never gets one without a LoginsManager; each call creates a separate LoginsManager.
        return LiveAppSecurityManager(readerManager, appConfigState).apply { loginManager = LoginsManager() }
    }

    override fun getNewTrackingManager(readerManager: IReaderManager): ITrackingManager {
        return LiveAppTrackingManager(readerManager)
    }

    override fun getNewSharingManager(readerManager: IReaderManager): ISharingManager {
        return LiveSharingManager(readerManager)
    }

    override fun getNewConfigManager(readerManager: IReaderManager): IConfigManager {
        return SdkConfigManager(readerManager)
    }

    override fun getNewEmbeddingManager(readerManager: IReaderManager): IEmbeddingManager {
        return TemplateEmbeddingManager(readerManager)
    }
}
