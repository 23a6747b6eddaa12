// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.offline.options (not served by any
// registry): the parts of a source that can be downloaded, each with its state and the action asked.
package com.bitmovin.player.api.offline.options

enum class OfflineOptionEntryState { NotDownloaded, Downloading, Downloaded, Suspended, Failed, Deleting }

enum class OfflineOptionEntryAction { Download, Delete }

/**
 * One downloadable part of a source.
 */
class OfflineOptionEntry internal constructor(val id: String, state: OfflineOptionEntryState) {
    var state: OfflineOptionEntryState = state
        internal set
    var action: OfflineOptionEntryAction? = null
}

class OfflineContentOptions internal constructor(
    val audioOptions: List<OfflineOptionEntry>,
    val videoOptions: List<OfflineOptionEntry>,
    val textOptions: List<OfflineOptionEntry>,
    val thumbnailOption: OfflineOptionEntry?,
)
