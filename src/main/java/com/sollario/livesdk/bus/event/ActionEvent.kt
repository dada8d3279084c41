/*
 * Actions posted on ActionEventBus for the host app. A plain ActionEvent carries a name and a
 * params map, while each nested subclass keeps its values as typed properties and leaves params
 * empty.
 */
package com.sollario.livesdk.bus.event

import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.security.ISecurityCheckHost
import com.sollario.reader_sdk.component.security.ISecurityCheckListener

open class ActionEvent(val event: String, val params: Map<String, Any?> = emptyMap()) {
    /** Typed actions for the app shell, named after the class. */
    class PlayAudioAction(val audio: IAudioItem?) : ActionEvent("PlayAudioAction")
    /**
     * None of these classes overrides equals, so two RefreshAppSync instances are not equal;
     * collectors tell events apart by type or by the event string.
     */
    class RefreshAppSync : ActionEvent("RefreshAppSync")
    class CloseOverlayOnCloseTapAction : ActionEvent("CloseOverlayOnCloseTapAction")
    class UpdateConfigEvent : ActionEvent("UpdateConfigEvent")
    class CloseBackHandlerAction : ActionEvent("CloseBackHandlerAction")
    class InitiateSecurityCheckAction(val listener: ISecurityCheckListener, val baseActivity: ISecurityCheckHost) : ActionEvent("InitiateSecurityCheckAction")
    class EnableSecurityCheckListenerAction(val enable: Boolean, val baseActivity: ISecurityCheckHost) : ActionEvent("EnableSecurityCheckListenerAction")
    class DisableSecurityCheckListenerAction(val disable: Boolean, val baseActivity: ISecurityCheckHost) : ActionEvent("DisableSecurityCheckListenerAction")
    class LoginStatusUpdateAction(val loggedIn: Boolean, val isRegistered: Boolean) : ActionEvent("LoginStatusUpdateAction")
    class LoadAppSectionAction(val openArticlePath: String?, val appConfigSection: String?) : ActionEvent("LoadAppSectionAction")
}
