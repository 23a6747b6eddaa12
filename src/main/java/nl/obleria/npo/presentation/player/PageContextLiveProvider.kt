package nl.obleria.npo.presentation.player

import analytics.PageContext

/**
 * The [PageContext] definition for live.
 */
internal object PageContextLiveProvider : () -> PageContext.Live {
    /**
     * Always returns the same Live object and captures no state.
     */
    override fun invoke(): PageContext.Live = PageContext.Live
}
