/*
 * Keeps the stored Widevine offline license of one OfflineContent current and is meant to run as a
 * Runnable, reporting its outcome through an optional LicenseCallback. run calls updateDrmLicense,
 * which reads the license file and then picks one path. It deletes the license when nothing is
 * downloaded, skips when both remaining durations are Long.MAX_VALUE, renews when the config
 * allows it, and otherwise releases the license and fetches a new one. Fetching loads a Format
 * carrying DRM init data from the DASH, Smooth or HLS manifest through a data source that reads
 * via the content's cache, then writes the license that OfflineLicenseManager returns into the
 * license file.
 */
package com.bitmovin.player.core.offline2

import android.net.Uri
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.components.DownloadComponents
import com.bitmovin.player.core.components.SourceMediaItemFactory
import com.bitmovin.player.core.dash.ExtendedDashManifestParser
import com.bitmovin.player.core.datasource.HttpDataSourceFactory
import com.bitmovin.player.core.deficiency.OfflineWarningCallback
import com.bitmovin.player.core.deficiency.SourceInfoCallback
import com.bitmovin.player.core.deficiency.SourceWarningCallback
import com.bitmovin.player.core.download.DownloadConstants
import com.bitmovin.player.core.download.OffThreadDownloadHelper
import com.bitmovin.player.core.download.OfflineContentHelper
import com.bitmovin.player.core.download.ResourceIdentifierCallbacks
import com.bitmovin.player.core.drm.OfflineLicenseManager
import com.bitmovin.player.core.license.DrmLicenseFile
import com.bitmovin.player.core.license.DrmLicenseFileFactory
import com.bitmovin.player.core.offline.OfflineCaches
import com.bitmovin.player.core.trackstate.StreamKeyResolverFactory
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.ParsingLoader
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.IOException

/**
 * deleteKeyIfNoContentIsDownloaded defaults to true, so by default a license is removed once no
 * track is downloaded. Of streamKeys, only the first entry is used to choose the format whose DRM
 * data is licensed.
 */
internal class OfflineDrmLicenseTask(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val deleteKeyIfNoContentIsDownloaded: Boolean = true,
    private val streamKeys: List<StreamKey>? = null,
    private val sourceWarningCallback: SourceWarningCallback,
    private val sourceInfoCallback: SourceInfoCallback,
    private val offlineWarningCallback: OfflineWarningCallback,
) : Runnable {
    /**
     * Callback notified about the outcome of the DRM license update.
     */
    interface LicenseCallback {
        /**
         * Called when the operation has been successfully completed.
         *
         * @param contentId the ID of the OfflineContent for which the DRM license was processed.
         * @param updated `true` if an update was attempted, `false` otherwise.
         */
        fun onLicenseUpdated(contentId: String, updated: Boolean)

        /**
         * Called when an error occurred while updating the DRM license.
         *
         * @param contentId the ID of the OfflineContent for which the DRM license update failed.
         * @param exception the [Exception] that occurred.
         */
        fun onLicenseError(contentId: String, exception: Exception)
    }

    /**
     * Stays null unless setCallback is called before run. With no callback, run still does its
     * work but reports neither success nor failure.
     */
    private var callback: LicenseCallback? = null

    /**
     * Every Exception from updateDrmLicense is caught here. It is printed and passed to
     * onLicenseError, so it never reaches the thread or executor running this task.
     */
    override fun run() {
        try {
            val drmLicenseUpdated = updateDrmLicense()
            callback?.onLicenseUpdated(offlineContent.contentID, drmLicenseUpdated)
        } catch (exception: Exception) {
            exception.printStackTrace()
            callback?.onLicenseError(offlineContent.contentID, exception)
        }
    }

    fun setCallback(callback: LicenseCallback?) {
        this.callback = callback
    }

    @Throws(
        IOException::class,
        DrmSession.DrmSessionException::class,
        UnsupportedDrmException::class,
        InterruptedException::class,
    )
    /**
     * Returns true when an existing license was deleted, renewed or released and refetched, or
     * when a new one was stored. Returns false for non-Widevine or missing DRM config, when the
     * update is skipped, when there was nothing to delete, or when no DRM format could be found
     * for a first fetch. Calls block on network and DRM work, so this must not run on the main
     * thread.
     */
    fun updateDrmLicense(): Boolean {
        // only widevine needs refresh
        val drmConfig = offlineContent.sourceConfig.drmConfig
            ?.takeIf { it.uuid == WidevineConfig.UUID }
            ?: return false

        val keyResolver = StreamKeyResolverFactory.create(
            OfflineContentHelper.getDownloadTracks(offlineContent),
        )
        // An empty result means none of the content's tracks count as downloaded for the stream
        // key entries in DownloadConstants, which drives the deletion branch below.
        val trackStates = keyResolver.resolveTrackStates(*DownloadConstants.streamKeyEntries)
        val drmFile = DrmLicenseFileFactory.create(OfflineContentHelper.getLicenseFile(offlineContent))

        // Read before any delete, so the deletion branch can still tell whether a license existed.
        val existingDrmLicenseData = drmFile.read()

        if (deleteKeyIfNoContentIsDownloaded &&
            trackStates.isEmpty()
        ) {
            // Example: if the license file held data and no track is downloaded, the file is
            // deleted and the method returns true. If the file was absent, it returns false.
            sourceInfoCallback.onInfo("Removing offline license")

            drmFile.delete()

            // Returns false in case no prior DRM license existed
            return existingDrmLicenseData != null
        }

        // Lazy, so the cache directory is only opened on the paths that download a manifest. The
        // delete, skip and renew paths never create the cache.
        val cache = lazy { OfflineCaches.createCache(OfflineContentHelper.getCacheDirectory(offlineContent)) }

        // A missing or zero-length license file is treated the same way: a fresh license is
        // fetched instead of renewed.
        return if (existingDrmLicenseData != null && existingDrmLicenseData.isNotEmpty()) {
            val licenseDurationPair =
                OfflineLicenseManager.getLicenseDurations(
                    existingDrmLicenseData,
                    drmConfig.licenseUrl,
                    userAgent,
                )
            // The pair or either of its values may be null. A null never equals Long.MAX_VALUE, so
            // it leads to renew or release rather than a skip.
            val firstDrmLicenseDuration: Long? = getFirstObject(licenseDurationPair)
            val secondDrmLicenseDuration: Long? = getSecondObject(licenseDurationPair)

            // A skip happens only when both durations are exactly Long.MAX_VALUE. Any other
            // combination, including one finite value, leads to an update.
            if (firstDrmLicenseDuration == Long.MAX_VALUE && secondDrmLicenseDuration == Long.MAX_VALUE) {
                sourceInfoCallback.onInfo("Skip license update because of enough remaining license duration")
                // return false means we do not need to re-download licenses
                false
            } else if (drmConfig.isLicenseRenewable) {
                sourceInfoCallback.onInfo("Renew existing DRM license")
                // Renewal works on the existing license data alone. No manifest is loaded and the
                // license file is not rewritten here.
                OfflineLicenseManager.renew(existingDrmLicenseData, drmConfig, userAgent, sourceWarningCallback)

                true
            } else {
                // A DrmSessionException during release is only logged and reported as an offline
                // warning, so the refetch below still runs. Any other exception leaves the method
                // and reaches run.
                try {
                    sourceInfoCallback.onInfo("Release DRM license")
                    OfflineLicenseManager.release(existingDrmLicenseData, drmConfig, userAgent, sourceWarningCallback)
                } catch (error: DrmSession.DrmSessionException) {
                    logger.error(OfflineLicenseManager.DRM_RELEASE_FAILED, error)

                    offlineWarningCallback.onWarning(
                        OfflineWarningCode.DrmLicenseReleaseFailed,
                        OfflineLicenseManager.DRM_RELEASE_FAILED + " Reason: " + error.message,
                    )
                    error.printStackTrace()
                }

                sourceInfoCallback.onInfo("Refetch DRM license")
                storeDrmLicense(
                    drmConfig,
                    drmFile,
                    streamKeys,
                    createDataSourceFactory(getCache(cache), offlineContent.resourceIdentifierCallback),
                )
                true
            }
        } else {
            // First-time fetch. The result of storeDrmLicense is returned as is, so this branch
            // gives false when no DRM-bearing format was found.
            storeDrmLicense(
                drmConfig,
                drmFile,
                streamKeys,
                createDataSourceFactory(getCache(cache), offlineContent.resourceIdentifierCallback),
            )
        }
    }

    /**
     * With a stream key, the format comes from that exact representation. Without one, DashUtil
     * loads the format with DRM init data from the first period, index 0.
     */
    @Throws(IOException::class)
    private fun createDashMediaSource(
        dashManifest: DashManifest,
        streamKey: StreamKey?,
        dataSourceFactory: DataSource.Factory,
    ): Format? {
        return if (streamKey != null) {
            createDashSource(dashManifest, streamKey, dataSourceFactory)
        } else {
            DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), dashManifest.getPeriod(0))
        }
    }

    @Throws(IOException::class)
    private fun loadDashManifest(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory,
    ): DashManifest {
        // ParsingLoader.load downloads and parses on the calling thread. The extended parser
        // passes manifest warnings to sourceWarningCallback.
        return ParsingLoader.load(
            dataSourceFactory.createDataSource(),
            ExtendedDashManifestParser(sourceWarningCallback),
            Uri.parse(sourceConfig.url),
            C.DATA_TYPE_MANIFEST,
        )
    }

    /**
     * Falls back to the manifest's own representation format in two cases: when no sample format
     * can be loaded from the media, or when merging it with the manifest info yields null.
     */
    @Throws(IOException::class)
    private fun createDashSource(
        dashManifest: DashManifest,
        streamKey: StreamKey,
        dataSourceFactory: DataSource.Factory,
    ): Format? {
        val representation = getRepresentation(dashManifest, streamKey)
        val trackType = getAdaptationSetType(dashManifest, streamKey)
        val loadedRepresentationFormat =
            DashUtil.loadSampleFormat(dataSourceFactory.createDataSource(), trackType, representation)
                ?: return representation.format

        // Complete the loaded format with the information from the manifest
        return loadedRepresentationFormat.withManifestFormatInfo(representation.format)
            ?: representation.format
    }

    @Throws(IOException::class)
    private fun loadSmoothManifest(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory,
    ): SsManifest {
        return ParsingLoader.load(
            dataSourceFactory.createDataSource(),
            SsManifestParser(),
            Uri.parse(sourceConfig.url),
            C.DATA_TYPE_MANIFEST,
        )
    }

    /**
     * Builds the media item with a default PlayerConfig and always uses an HLS media source, so it
     * is only suited to the Hls branch. Chunkless preparation is disabled, so preparing reads
     * media data instead of relying only on the playlist. The helper is closed by use after action
     * returns or throws, so action must finish all work with it inside the lambda.
     */
    private fun <T> doWithOffThreadDownloadHelper(
        sourceConfig: SourceConfig,
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory,
        action: (OffThreadDownloadHelper) -> T,
    ): T {
        val playerConfig = PlayerConfig()
        val mediaItem = SourceMediaItemFactory.createMediaItem(sourceConfig, streamKeys, playerConfig)
        val downloadHelper = DownloadComponents.instance().createOffThreadDownloadHelper()
        return downloadHelper.use { helper ->
            val mediaSource = HlsMediaSource.Factory(DefaultHlsDataSourceFactory(dataSourceFactory))
                .setAllowChunklessPreparation(false)
                .createMediaSource(mediaItem)

            helper.prepare(mediaItem, mediaSource)

            action(helper)
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    private fun loadDrmFormat(
        sourceConfig: SourceConfig,
        streamKey: StreamKey?,
        dataSourceFactory: DataSource.Factory,
    ): Format? {
        // Each branch loads the manifest again through the given factory. Source types other than
        // Dash, Smooth and Hls yield null, which makes storeDrmLicense return false.
        return when (sourceConfig.type) {
            SourceType.Dash -> {
                val dashManifest = loadDashManifest(sourceConfig, dataSourceFactory)
                createDashMediaSource(dashManifest, streamKey, dataSourceFactory)
            }
            SourceType.Smooth -> {
                val smoothManifest = loadSmoothManifest(sourceConfig, dataSourceFactory)
                findSmoothFormat(smoothManifest)
            }
            SourceType.Hls -> {
                doWithOffThreadDownloadHelper(
                    sourceConfig,
                    if (streamKey != null) listOf(streamKey) else null,
                    dataSourceFactory,
                ) { helper ->
                    var format: Format? = null
                    // If preparation does not succeed within the given wait, only a warning is
                    // raised and null is returned. A prepared helper whose downloadHelper is null
                    // also yields null.
                    if (helper.awaitPreparation(5.0)) {
                        helper.downloadHelper?.let { actualHelper ->
                            format = findDownloadFormat(actualHelper)
                        }
                    } else {
                        logger.warn("Failed to fetch asset data for DRM download")
                        sourceWarningCallback.onWarning(
                            SourceWarningCode.General,
                            "Failed to fetch asset data for DRM download",
                        )
                    }

                    format
                }
            }
            else -> null
        }
    }

    @Throws(
        IOException::class,
        InterruptedException::class,
        UnsupportedDrmException::class,
        DrmSession.DrmSessionException::class,
    )
    /**
     * Takes the first stream key, or null when the list is null or empty, and loads the format for
     * it. Without a format, it returns false and the license file is left untouched. Otherwise the
     * stored license replaces the file's content.
     */
    private fun storeDrmLicense(
        drmConfig: DrmConfig,
        drmFile: DrmLicenseFile,
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory,
    ): Boolean {
        val mediaSourceFormat = loadDrmFormat(
            offlineContent.sourceConfig,
            streamKeys?.firstOrNull(),
            dataSourceFactory,
        ) ?: return false
        val drmLicenseData =
            OfflineLicenseManager.store(mediaSourceFormat, drmConfig, userAgent, sourceWarningCallback)
        drmFile.write(drmLicenseData)
        return true
    }

    /**
     * Accessing value here is what actually creates the cache, the first time a refetch or first
     * fetch needs it.
     */
    private fun getCache(cacheLazy: Lazy<Cache>): Cache {
        return cacheLazy.value
    }

    /**
     * HTTP requests are wrapped in a CacheDataSource when a cache is given, so manifest and media
     * reads can come from the downloaded content. With a resourceIdentifierCallback, cache keys
     * come from the callback converted by ResourceIdentifierCallbacks, which keeps them matching
     * the keys used for the download.
     */
    private fun createDataSourceFactory(
        cache: Cache?,
        resourceIdentifierCallback: ResourceIdentifierCallback?,
    ): DataSource.Factory {
        var dataSourceFactory: DataSource.Factory = HttpDataSourceFactory(
            userAgent,
            null,
            sourceWarningCallback,
        )

        if (cache != null) {
            val cacheFactory = CacheDataSource.Factory()
            cacheFactory.setCache(cache)
            cacheFactory.setUpstreamDataSourceFactory(dataSourceFactory)

            resourceIdentifierCallback?.let {
                val cancelCallback = ResourceIdentifierCallbacks.toCancelCallback(it)

                cacheFactory.setCacheKeyFactory(cancelCallback)
            }

            dataSourceFactory = cacheFactory
        }
        return dataSourceFactory
    }
}
