package config

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY

/**
 * AppAuth's connections to the account (OIDC) server. AppAuth's own builder opens HTTPS only; with
 * the app's server setting, the account server is the local stand-in, which speaks plain HTTP.
 */
object AccountConnectionBuilder : ConnectionBuilder {
    private const val TIMEOUT_MS = 15_000

    private val isLocalServer get() = System.getProperty(SERVER_URL_PROPERTY) != null

    override fun openConnection(uri: Uri): HttpURLConnection =
        if (uri.scheme == "http" && isLocalServer) {
            (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                instanceFollowRedirects = false
            }
        } else {
            DefaultConnectionBuilder.INSTANCE.openConnection(uri)
        }

    /** AppAuth's settings: these connections, and the issuer's HTTPS check only off for the local server. */
    fun configuration(): AppAuthConfiguration = AppAuthConfiguration.Builder()
        .setConnectionBuilder(this)
        .setSkipIssuerHttpsCheck(isLocalServer)
        .build()
}
