// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.deficiency.exception (not served by
// any registry): the offline licence and connection exceptions the player library catches.
package com.bitmovin.player.api.deficiency.exception

class DrmLicenseKeyExpiredException(message: String? = null) : Exception(message)

class NoConnectionException(message: String? = null) : Exception(message)
