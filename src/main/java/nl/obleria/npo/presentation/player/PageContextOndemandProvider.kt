package nl.obleria.npo.presentation.player

import analytics.PageContext

/**
 * The [PageContext] definition for on demand.
 */
internal object PageContextOndemandProvider : () -> PageContext.Ondemand {
    /**
     * Always returns the same Ondemand object and captures no state.
     */
    override fun invoke(): PageContext.Ondemand = PageContext.Ondemand
}
