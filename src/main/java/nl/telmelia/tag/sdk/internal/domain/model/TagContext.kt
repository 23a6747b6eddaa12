package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonClass
import nl.telmelia.tag.sdk.model.EnvironmentType

/**
 * Brand and platform given at build time, plus the user fields set by login.
 */
@JsonClass(generateAdapter = true)
data class TagContext(
    val brand: String,
    val brandId: Int,
    val platform: String,
    val platformVersion: String,
    val environment: EnvironmentType?,
    val isDebug: Boolean,
    val userId: String? = null,
    val userProfile: String? = null,
    val userSubscription: String = "",
    val userPseudoId: String? = null,
)
