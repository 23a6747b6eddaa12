package config

import javax.inject.Inject
import nl.obleria.npo.domain.model.onServer

/**
 * The build's settings: version, flavor, push topic, environment and the NPO ID (OIDC) client.
 * The account server address is a local placeholder, see [ACCOUNT_BASE_URL].
 */
class BuildConfigProvider @Inject constructor() {
    @get:JvmName("getIsDebug")
    val isDebug: Boolean = false
    val versionName: String = VERSION_NAME
    val versionCode: Int = VERSION_CODE

    /**
     * Scheme of the login and logout redirect URIs registered for [clientId].
     */
    val appScheme: String = APP_SCHEME
    val clientId: String = CLIENT_ID

    /**
     * OIDC discovery document of the account server.
     */
    val discoveryUrl: String
        get() = (ACCOUNT_BASE_URL + "/.well-known/openid-configuration").onServer()

    fun isDebug(): Boolean = isDebug

    fun versionName(): String = "$versionName ($versionCode)"

    fun getAppVersionName(): String = versionName

    fun getAppVersionCode(): Int = versionCode

    fun isSoulJazzBuild(): Boolean = FLAVOR == "souljazz"

    fun isSterrenBuild(): Boolean = FLAVOR == "sterren"

    /**
     * Whether this build shows the dark theme only, whatever the theme setting.
     */
    fun forceDarkTheme(): Boolean = FORCE_DARK_THEME

    /**
     * Slug of the channel this build is made for.
     */
    fun defaultRadioSlug(): String = DEFAULT_RADIO_SLUG

    /**
     * Push topic of this build's channel.
     */
    fun appTopic(): String = DEFAULT_RADIO_SLUG

    /**
     * Staging builds get their own push topics.
     */
    fun topicSuffix(): String = if (isDebug) "_staging" else ""

    /**
     * Environment id sent to the messenger profile API.
     */
    fun environmentId(): Int = ENVIRONMENT_ID

    fun accountBaseUrl(): String = ACCOUNT_BASE_URL.onServer()

    fun clientId(): String = clientId

    fun callbackScheme(): String = appScheme

    private companion object {
        const val VERSION_NAME = "1.0.0"
        const val VERSION_CODE = 1
        const val FLAVOR = "radio"
        const val FORCE_DARK_THEME = false
        const val DEFAULT_RADIO_SLUG = "radio2"
        const val ENVIRONMENT_ID = 1
        const val APP_SCHEME = "nl.obleria.npo"
        const val CLIENT_ID = "npo-radio-app"

        /**
         * Placeholder for the account (OIDC) server; the app's server setting points it at the
         * local stand-in.
         */
        const val ACCOUNT_BASE_URL = "http://localhost"
    }
}
