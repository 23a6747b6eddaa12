// Stand-in for the Bitmovin player SDK's offline errors, com.bitmovin.player.api.deficiency (not
// served by any registry): the error event of a download and its codes.
package com.bitmovin.player.api.deficiency

enum class OfflineErrorCode(val value: Int) {
    General(3000),
    FileAccess(3001),
    InsufficientStorage(3002),
    NoConnection(3003),
}

/**
 * A download failure, with what the failure carries.
 */
class ErrorEvent(val code: OfflineErrorCode, val message: String, val data: Any? = null)
