package nl.telmelia.player.library.domain.exception

/**
 * Enumeration of offline-specific error codes that can occur during download operations.
 *
 * These error codes cover various failure scenarios during offline content management
 * including download failures, storage constraints, and DRM-related issues.
 *
 * @property code Numeric error code
 */
public enum class NPOOfflineErrorCode(public val code: Int) {
    /** General unspecified offline operation error */
    General(3001),

    /** Stream download process failed */
    DownloadFailed(3002),

    /** Insufficient storage space available for download */
    InsufficientStorage(3003),

    /** Permission denied to access target file system location */
    FileAccessDenied(3005),

    /** Target download directory is locked */
    FolderLocked(3006),

    /** Deadlock encountered */
    DeadLock(3007),

    /** No options available for the requested content */
    NoOptionsAvailable(3008),

    /** General DRM-related error during offline playback or download */
    DrmGeneral(3301),

    /** DRM scheme or feature is not supported on this device */
    DrmUnsupported(3304),

    /**
     * The lone semicolon ends the entry list. Kotlin requires it before any member, such as the
     * companion object, can follow the entries.
     */
    ;

    public companion object {
        /** Lazily initialized mapping from error codes to enum values */
        private val codeMap = lazy {
            // Codes must stay unique. associateBy keeps the last entry for a repeated key, so a
            // duplicate code would silently hide the earlier entry from fromCode.
            entries.associateBy { it.code }
        }

        /**
         * Creates an [NPOOfflineErrorCode] instance from a numeric code.
         *
         * @param code Numeric error code, or null
         * @return Corresponding [NPOOfflineErrorCode] or null if code is null or unknown
         */
        public fun fromCode(code: Int?): NPOOfflineErrorCode? {
            // The map is built on the first call. A null or unlisted code, for example 3004, finds
            // no key and returns null.
            return codeMap.value[code]
        }
    }
}
