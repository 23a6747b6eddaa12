package nl.telmelia.tag.sdk

/**
 * Thrown when NpoTag cannot be built, for example on an invalid [builder context][nl.telmelia.tag.sdk.builder.npotag.BuilderContext]
 * or a second create().
 */
class NpoTagException(message: String) : IllegalStateException(message)
