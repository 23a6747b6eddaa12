/*
 * Supplies a new SubtitleMapper, built with no arguments, on every invocation.
 */
package nl.telmelia.player.library.di

import stream.link.mapper.SubtitleMapper

internal object ViewMapperProvider : () -> SubtitleMapper {
    override fun invoke(): SubtitleMapper {
        return SubtitleMapper()
    }
}
