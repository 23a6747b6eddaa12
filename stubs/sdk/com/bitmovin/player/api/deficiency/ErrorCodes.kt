// Stand-in for the Bitmovin player SDK's error codes, com.bitmovin.player.api.deficiency (not served
// by any registry): the player and source error codes the player library tells apart.
package com.bitmovin.player.api.deficiency

enum class PlayerErrorCode(val value: Int) {
    General(1000),
}

enum class SourceErrorCode(val value: Int) {
    General(2000),
    DrmGeneral(2300),
    DrmRequestFailed(2301),
    DrmKeyExpired(2302),
}
