package analytics

import android.content.Context
import android.content.pm.PackageManager
import com.bitmovin.analytics.api.AnalyticsConfig

/**
 * The Bitmovin analytics configuration of the app, from the licence key in its manifest
 * meta-data; without a key there is no analytics.
 */
internal class AnalyticsConfigProvider(private val context: Context) {

    fun getAnalyticsConfig(): AnalyticsConfig? {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        return metaData?.getString(LICENSE_KEY)?.let { AnalyticsConfig(it) }
    }

    private companion object {
        const val LICENSE_KEY = "BITMOVIN_ANALYTICS_LICENSE_KEY"
    }
}
