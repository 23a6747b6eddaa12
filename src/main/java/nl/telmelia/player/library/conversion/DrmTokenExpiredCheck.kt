package nl.telmelia.player.library.conversion

/**
 * Whether a DRM token has expired: its expiry (epoch seconds) is now or past.
 */
internal object DrmTokenExpiredCheck : (String, Long) -> Boolean {
    override fun invoke(token: String, expirationInSeconds: Long): Boolean =
        expirationInSeconds <= System.currentTimeMillis() / 1000
}
