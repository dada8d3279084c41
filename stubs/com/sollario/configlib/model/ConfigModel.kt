// Replacement for the maker's config library (com.sollario.configlib): the SDK's config model,
// built by the app from its own config and the toolbar and settings assets.
package com.sollario.configlib.model

data class ConfigModel(
    val app: App?,
    val archive: List<Archive>?,
    val toolbar: Toolbar?,
    val settings: Settings?,
    val subscriptions: SubscriptionsConfig?
)

data class App(
    val theme: Theme?,
    val tracking: TrackingSystemConfigs?,
    val name: String?,
    val copyright: String?,
    val shortname: String?,
    val watermarkURL: String?,
    val keys: HashMap<String, String>?,
    val accountguid: String?,
    val consentElements: Any?,
    val entitlements: Any?,
    val contentAccessLevel: String?,
    val popOverArticleMessageTemplate: String?,
    val shareEditionPageMessageTemplate: String?
)

data class Theme(val brandcolor: String?)

data class Loginpage(
    val description: String?,
    val footertext: String?,
    val forgotpassword: String?,
    val forgotpasswordurl: String?,
    val onlyshowrestoresubs: Boolean?,
    val passhint: String?,
    val subscribebutton: String?,
    val subscribeurl: String?,
    val title: String?,
    val userhint: String?
)

data class SubscriptionsConfig(val loginpage: Loginpage?, val freetrial: Any?)

/** The tracking systems of the app config, kept as the config gives them. */
class TrackingSystemConfigs : HashMap<String, Any?>()

/** The toolbar: its buttons in order, colour and header logo. */
data class Toolbar(val items: List<String>, val backgroundColour: String?, var headerLogo: String?)

/** The settings menu: its rows (type and title) in order. */
data class Settings(val items: List<Pair<String, String>>)
