// Stand-in for the Bitmovin analytics collector's com.bitmovin.analytics.api.AnalyticsConfig (not
// served by any registry): the analytics licence key a player is created with.
package com.bitmovin.analytics.api

data class AnalyticsConfig(val licenseKey: String)
