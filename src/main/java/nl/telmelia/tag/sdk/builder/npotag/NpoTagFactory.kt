package nl.telmelia.tag.sdk.builder.npotag

import nl.telmelia.tag.sdk.NpoTag

/**
 * Builds the one [NpoTag] of the process.
 */
interface NpoTagFactory {
    fun create(builderContext: BuilderContext): NpoTag
}

/**
 * Guards [isNpoTagCreated], which stays set for the life of the process.
 */
internal val lock = Any()

internal var isNpoTagCreated = false
