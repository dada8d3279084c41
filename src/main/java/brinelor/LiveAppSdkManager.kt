/*
 * Hooks the app's own consent and reader managers into SdkManager, passing the optional AppConfig
 * it is built with on to LiveAppReaderManager.
 */
package brinelor

import android.app.Application

import com.app.parentapp.consent.LiveConsentManager
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.sdk.manager.ConsentManager

open class LiveAppSdkManager(val appConfigState:AppConfig?) : SdkManager() {

    //Supplies the app's own ConsentManager
    override fun createConsentManager(readerManager: IReaderManager): ConsentManager? {
        // Never yields null here, though the declared return type allows it.
        return LiveConsentManager(readerManager)
    }

    //Creates our own ReaderManager, which supplies LiveAppSecurityManager
    override fun initReaderManager(application: Application): ReaderManager {
        return LiveAppReaderManager(application, appConfigState)
    }
}
