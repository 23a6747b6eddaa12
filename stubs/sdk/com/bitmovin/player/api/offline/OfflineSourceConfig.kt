// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.offline.OfflineSourceConfig (not
// served by any registry): the config of a source played from its downloaded copy.
package com.bitmovin.player.api.offline

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType

class OfflineSourceConfig(url: String, type: SourceType) : SourceConfig(url, type)
