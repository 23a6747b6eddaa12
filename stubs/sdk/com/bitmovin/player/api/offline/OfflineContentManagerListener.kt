// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.offline.OfflineContentManagerListener
// (not served by any registry): what an offline content manager tells about its download.
package com.bitmovin.player.api.offline

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig

interface OfflineContentManagerListener {
    fun onCompleted(sourceConfig: SourceConfig?, offlineContentOptions: OfflineContentOptions?)
    fun onError(sourceConfig: SourceConfig?, error: ErrorEvent?)
    fun onProgress(sourceConfig: SourceConfig?, progress: Float)
    fun onOptionsAvailable(sourceConfig: SourceConfig?, offlineContentOptions: OfflineContentOptions?)
    fun onDrmLicenseUpdated(sourceConfig: SourceConfig?)
    fun onSuspended(sourceConfig: SourceConfig?)
    fun onResumed(sourceConfig: SourceConfig?)
}
