/*
 * Builds the stream-link repository and its mappers as lazily created singletons, each made once
 * on first read. initializeDI must set the environment before the repository or API is first read,
 * because choosing the base URL reads the lateinit environment unless the system property supplies
 * a URL. Reading the repository pulls in the API, the DTO mapper and the error adapters, and the
 * DTO mapper in turn builds the stream, metadata and assets mappers.
 */
package nl.telmelia.player.library.data.stream_link.module

import api.StreamLinkApi
import data.StreamLinkDataRepository
import domain.StreamLinkRepository
import stream.link.mapper.StreamLinkAssetsMapper
import stream.link.mapper.StreamLinkDtoMapper
import stream.link.mapper.StreamLinkErrorAdapters
import stream.link.mapper.StreamLinkMetaDataMapper
import stream.link.mapper.StreamLinkStreamMapper
import stream.link.mapper.SubtitleMapper
import nl.telmelia.player.library.data.components.net.ApiModule
import nl.telmelia.player.library.domain.common.enums.Environment

internal object StreamLinkModule {

    /**
     * Created on first read and reused afterwards, so the environment fixed at that moment decides
     * the host for the whole process.
     */
    val streamLinkRepository: StreamLinkRepository by lazy {
        provideStreamLinkDataRepository()
    }

    private val streamLinkApi: StreamLinkApi by lazy {
        provideStreamLinkApi()
    }

    private val streamLinkMapper: StreamLinkDtoMapper by lazy {
        StreamLinkDtoMapper(streamLinkStreamMapper, streamLinkMetaDataMapper, streamLinkAssetsMapper, ApiModule.moshi)
    }

    val subtitleMapper: SubtitleMapper by lazy {
        SubtitleMapper()
    }

    val streamLinkAssetsMapper: StreamLinkAssetsMapper by lazy {
        StreamLinkAssetsMapper(subtitleMapper)
    }
    
    val streamLinkStreamMapper: StreamLinkStreamMapper by lazy {
        StreamLinkStreamMapper()
    }

    val streamLinkMetaDataMapper: StreamLinkMetaDataMapper by lazy {
        StreamLinkMetaDataMapper()
    }

    private val streamLinkErrorResponseMapper: StreamLinkErrorAdapters by lazy {
        StreamLinkErrorAdapters(ApiModule.moshi)
    }

    @Volatile
    private lateinit var environment: Environment

    /**
     * The system property that, when set, holds a base URL used instead of every environment's
     * host, e.g. a local stand-in server's.
     */
    const val BASE_URL_PROPERTY = "nl.telmelia.player.streamLinkBaseUrl"

    /**
     * A set system property wins and the environment is then never read. Each direct call creates
     * a new API, while streamLinkApi caches the first one.
     */
    fun provideStreamLinkApi(): StreamLinkApi {
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: when (environment) {
            Environment.TEST -> "https://test.streaming.example/"
            Environment.ACC -> "https://acc.streaming.example/"
            Environment.PROD -> "https://prod.streaming.example/"
        }

        return ApiModule.apiFactory.create(baseUrl, StreamLinkApi::class)
    }

    fun provideStreamLinkDataRepository(): StreamLinkDataRepository {
        return StreamLinkDataRepository(
            responseMapper = ApiModule.responseMapper,
            streamLinkApi,
            streamLinkMapper,
            streamLinkErrorResponseMapper
        )
    }

    /**
     * Only the first call takes effect, and later calls with another environment are ignored.
     */
    fun initializeDI(environment: Environment) {
        if (!this::environment.isInitialized) {
            synchronized(this) { this.environment = environment }
        }
    }
}
