package nl.telmelia.player.library.domain.common.model

/**
 * A signed token (JWT) that names one stream; the stream-link service answers it with the stream.
 */
@JvmInline
value class JWTString(val value: String)
