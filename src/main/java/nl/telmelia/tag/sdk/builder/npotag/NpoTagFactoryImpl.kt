/*
 * Builds the one NpoTag the process may hold, wiring its dependencies by hand inside a lock. A
 * shared data store, Moshi instance, time provider and logger are made first and passed down into
 * the ID managers, which are layered session, then party, then the optional DAM manager with its
 * network service. The builder context is then validated into a TagContext, plugins are created
 * from a PluginContext, and everything is handed to NpoTagImpl. The created flag is set only after
 * all of this succeeds, so a validation failure leaves creation open for a later call.
 */
package nl.telmelia.tag.sdk.builder.npotag

import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.converter.moshi.MoshiConverterFactory
import nl.telmelia.tag.sdk.DefaultCoroutineScope
import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.NpoTagException
import nl.telmelia.tag.sdk.NpoTag
import nl.telmelia.tag.sdk.PluginContext
import nl.telmelia.tag.sdk.internal.data.DamIdService
import nl.telmelia.tag.sdk.internal.data.getDataStore
import nl.telmelia.tag.sdk.internal.data.id.Base36Encoder
import nl.telmelia.tag.sdk.internal.data.id.DamIdGeneratorImpl
import nl.telmelia.tag.sdk.internal.data.id.IdGenerator
import nl.telmelia.tag.sdk.internal.data.id.IdRepositoryImpl
import nl.telmelia.tag.sdk.internal.data.id.RandomIdGeneratorImpl
import nl.telmelia.tag.sdk.internal.data.network.NmoDamApi
import nl.telmelia.tag.sdk.internal.domain.InferredContextProviderImpl
import nl.telmelia.tag.sdk.internal.domain.NpoTagImpl
import nl.telmelia.tag.sdk.internal.domain.PlatformContextProviderImpl
import nl.telmelia.tag.sdk.internal.domain.id.DamIdManager
import nl.telmelia.tag.sdk.internal.domain.id.IdRepository
import nl.telmelia.tag.sdk.internal.domain.id.PartyIdManager
import nl.telmelia.tag.sdk.internal.domain.id.SessionIdManager
import nl.telmelia.tag.sdk.internal.domain.model.TagContext
import nl.telmelia.tag.sdk.internal.utils.DefaultLogger
import nl.telmelia.tag.sdk.internal.utils.TimeProvider
import nl.telmelia.tag.sdk.internal.utils.TimeProviderImpl
import retrofit2.Retrofit

internal class NpoTagFactoryImpl : NpoTagFactory {

    @Suppress("LongMethod")
    override fun create(builderContext: BuilderContext): NpoTag {
        // Only a single NpoTag instance may be created per process.
        synchronized(lock = lock) {
            // The flag is checked and later set while holding the same lock, so two concurrent
            // callers cannot both get past this check.
            if (isNpoTagCreated) {
                throw NpoTagException("NpoTag instance already created")
            }

            val moshi = Moshi.Builder()
                .build()

            // This store, read from the application context, backs IdRepositoryImpl, the single
            // repository that every ID manager shares.
            val kotlinxSerializationStore = builderContext.applicationContext.getDataStore()
            val base36Encoder = Base36Encoder()
            val idGenerator = IdGenerator(base36Encoder)

            // One time provider is shared by the ID generator, the managers, the plugin context
            // and the DAM service, so they all read time from the same source.
            val timeProvider = TimeProviderImpl()
            val randomIdGenerator = RandomIdGeneratorImpl(idGenerator, timeProvider)
            val idRepository = IdRepositoryImpl(kotlinxSerializationStore, moshi)
            val logger = DefaultLogger(LOGGER_TAG, builderContext.isDebug, builderContext.customLogger)

            // Rethrows in debug mode, otherwise only logs the failure.
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                if (builderContext.isDebug) {
                    throw throwable
                }
                // When the throwable has no message, toString on the null message gives the text
                // "null" rather than failing.
                logger.e(
                    throwable.message.toString(),
                    throwable
                )
            }

            val sessionIdManager = SessionIdManager(
                idRepository = idRepository,
                randomIdGenerator = randomIdGenerator,
                timeProvider = timeProvider,
                logger = logger
            )
            // Takes the session manager as a dependency, so the session manager has to be built
            // first.
            val partyIdManager = PartyIdManager(
                idRepository = idRepository,
                randomIdGenerator = randomIdGenerator,
                sessionIdManager = sessionIdManager,
                logger = logger
            )
            // With NMO-DAM disabled, both values are null, and the inferred context provider and
            // NpoTagImpl get null for them.
            val (damIdManager, damIdService) = if (builderContext.isNmoDamEnabled) {
                val damIdGenerator = DamIdGeneratorImpl(timeProvider)
                val manager = DamIdManager(idRepository, damIdGenerator, timeProvider, logger)
                manager to createDamIdService(timeProvider, manager, idRepository, logger)
            } else {
                null to null
            }

            // Throws NpoTagException on invalid input before the flag is set, so everything built
            // above is simply dropped.
            val tagContext = builderContext.toTagContext()

            val pluginContext = PluginContext(
                applicationContext = builderContext.applicationContext,
                brandId = tagContext.brandId,
                logger = logger,
                timeProvider = timeProvider
            )

            // A missing plugins factory and an empty plugin list are handled the same way: an
            // error is logged, but building continues with an empty list through orEmpty below.
            val plugins = builderContext.pluginsFactory?.createWith(pluginContext)
            if (plugins.isNullOrEmpty()) {
                logger.e("At least one TagPlugin is required to build NpoTag")
            }

            val inferredContextProvider = InferredContextProviderImpl(
                randomIdGenerator = randomIdGenerator,
                timeProvider = timeProvider,
                partyIdManager = partyIdManager,
                sessionIdManager = sessionIdManager,
                damIdManager = damIdManager
            )
            val platformContextProvider = PlatformContextProviderImpl(builderContext.applicationContext)

            val npoTag = NpoTagImpl(
                tagContext = tagContext,
                inferredContextProvider = inferredContextProvider,
                platformContextProvider = platformContextProvider,
                partyIdManager = partyIdManager,
                sessionIdManager = sessionIdManager,
                damIdManager = damIdManager,
                randomIdGenerator = randomIdGenerator,
                damIdService = damIdService,
                pluginsFactory = plugins.orEmpty(),
                defaultCoroutineScope = DefaultCoroutineScope(),
                coroutineExceptionHandler = coroutineExceptionHandler,
                logger = logger,
                moshi = moshi
            )

            logger.i("NpoTag instance have been created with parameters: $builderContext")

            if (!builderContext.isNmoDamEnabled) {
                logger.w(
                    """
                   Disabling the NMO-DAM measurement in the NPOTag risks running old/incompatible implementations 
                   that may harm representation in the NMO-DAM statistics. Doing so is at your own risk.
                    """.trimIndent()
                )
            }

            // Reached only when nothing above threw, so a failed call never blocks a later
            // attempt.
            isNpoTagCreated = true
            return npoTag
        }
    }

    /**
     * Called only when NMO-DAM is enabled. It builds a Retrofit client for the fixed endpoint and
     * wraps the generated API in a DamIdService.
     */
    private fun createDamIdService(
        timeProvider: TimeProvider,
        damIdManager: DamIdManager,
        idRepository: IdRepository,
        logger: Logger,
    ): DamIdService {
        val retrofit = Retrofit
            .Builder()
            .baseUrl(NMO_DAM_ID_ENDPOINT_URL)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        val nmoDamApi = retrofit.create(NmoDamApi::class.java)

        return DamIdService(nmoDamApi, timeProvider, damIdManager, idRepository, logger)
    }

    /**
     * Brand, platform and platformVersion must be non-null and non-blank. For example, a brand of
     * "  " becomes null through takeUnless, which then throws. brandId only has to be non-null,
     * while environment and isDebug are copied as they are.
     */
    private fun BuilderContext.toTagContext() = TagContext(
        brand = brand?.takeUnless { it.isBlank() }
            ?: throw NpoTagException("Brand should not be null or empty"),
        brandId = brandId ?: throw NpoTagException("BrandId can't be null in BuilderContext"),
        platform = platform?.takeUnless { it.isBlank() }
            ?: throw NpoTagException("Platform should not be null or empty"),
        platformVersion = platformVersion?.takeUnless { it.isBlank() }
            ?: throw NpoTagException("PlatformVersion should not be null or empty"),
        environment = environment,
        isDebug = isDebug
    )

    companion object {
        private const val LOGGER_TAG = "NpoTagSDK"
        private const val NMO_DAM_ID_ENDPOINT_URL = "https://dam-endpoint.example"
    }
}
