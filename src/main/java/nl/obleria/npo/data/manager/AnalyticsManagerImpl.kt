/*
 * Sends page-view and click events to the NpoTag page tracker, built from a PageContext and, for
 * clicks, a ClickContext. Both tracking methods go through setupPageTracker, which sets the page
 * name, three chapter levels and whichever optional context fields are present; the caller then
 * builds the tracker and fires the event. Text values pass through AnalyticsFormatter.clean or
 * formatId before they are sent. In SoulJazz or Sterren builds the flavor slug fills the first
 * level, and the context's first two levels move down one place.
 */
package nl.obleria.npo.data.manager

import analytics.ClickContext
import analytics.PageContext
import config.BuildConfigProvider
import formatting.AnalyticsFormatter
import managers.AnalyticsManager
import nl.telmelia.tag.sdk.NpoTag
import nl.telmelia.tag.sdk.builder.pagetracker.step.PageBuilderFinalStep
import nl.telmelia.tag.sdk.model.ClickType
import usecases.BuildFlavorAnalyticsSlugUseCase

internal class AnalyticsManagerImpl(
    private val getBuildFlavorAnalyticsSlug: BuildFlavorAnalyticsSlugUseCase,
    private val npoTag: NpoTag,
    buildConfigProvider: BuildConfigProvider,
) : AnalyticsManager {
    /**
     * Fixed at construction, so every event from this instance uses either the normal or the
     * shifted levels.
     */
    private val isAlternateFlavor = buildConfigProvider.isSoulJazzBuild() || buildConfigProvider.isSterrenBuild()

    /**
     * Keeps the builder chain going for optional fields: a null value returns the builder
     * unchanged, otherwise the value is passed through AnalyticsFormatter.formatId with the
     * broadcaster flag and handed to block.
     */
    private fun PageBuilderFinalStep.applyIfNotNull(
        value: String?,
        isBroadcaster: Boolean = false,
        block: PageBuilderFinalStep.(String) -> PageBuilderFinalStep,
    ): PageBuilderFinalStep =
        value?.let { block(AnalyticsFormatter.formatId(it, isBroadcaster)) } ?: this

    private fun setupPageTracker(
        pageContext: PageContext,
        pageName: String,
    ): PageBuilderFinalStep {
        // The first chapter falls back to an empty string when absent, while the second and third
        // stay null.
        var video1 = pageContext.chapter1?.let { AnalyticsFormatter.clean(it) }.orEmpty()
        var video2 = pageContext.chapter2?.let { AnalyticsFormatter.clean(it) }
        var video3 = pageContext.chapter3?.let { AnalyticsFormatter.clean(it) }
        // Flavor builds report their own slug first and move the context's chapters one level down.
        if (isAlternateFlavor) {
            // The third chapter is dropped here, so chapters "a", "b", "c" are sent as slug, "a",
            // "b".
            video1 = getBuildFlavorAnalyticsSlug.execute()
            video2 = pageContext.chapter1?.let { AnalyticsFormatter.clean(it) }
            video3 = pageContext.chapter2?.let { AnalyticsFormatter.clean(it) }
        }

        // Custom labels are set only when primaryLabel is present, so a secondary label on its own
        // is never sent, and the last three label slots are always null.
        return npoTag.pageTrackerBuilder()
            .withPageName(pageName)
            .withChapters(
                video1,
                video2,
                video3,
            )
            .applyIfNotNull(pageContext.contentContextId) { contentContextId -> withContentContextId(contentContextId) }
            .applyIfNotNull(pageContext.queryContext) { queryContext -> withQueryContext(queryContext) }
            .applyIfNotNull(pageContext.broadcasters, isBroadcaster = true) { broadcasters ->
                withBroadcasters(broadcasters)
            }
            .applyIfNotNull(pageContext.program) { program -> withProgram(program) }
            .applyIfNotNull(pageContext.primaryLabel) { primaryLabel ->
                withCustomLabels(
                    AnalyticsFormatter.clean(primaryLabel),
                    pageContext.secondaryLabel?.let { AnalyticsFormatter.clean(it) },
                    null,
                    null,
                    null,
                )
            }
    }

    override fun trackPageView(pageContext: PageContext) {
        // A null page name is sent as an empty string.
        setupPageTracker(
            pageContext = pageContext,
            pageName = pageContext.pageName?.let { AnalyticsFormatter.clean(it) }.orEmpty(),
        ).build().pageView()
    }

    override fun trackClick(
        pageContext: PageContext,
        clickContext: ClickContext,
    ) {
        var clickCategory = clickContext.category?.let { AnalyticsFormatter.clean(it) }.orEmpty()
        var clickSubCategory = clickContext.subcategory?.let { AnalyticsFormatter.clean(it) }
        var clickDetail = clickContext.detail?.let { AnalyticsFormatter.clean(it) }
        // Same shift as for the page chapters in flavor builds.
        if (isAlternateFlavor) {
            // For example, category "menu", subcategory "play" and detail "x" become slug, "menu",
            // "play", and the detail is dropped.
            clickCategory = getBuildFlavorAnalyticsSlug.execute()
            clickSubCategory = clickContext.category?.let { AnalyticsFormatter.clean(it) }
            clickDetail = clickContext.subcategory?.let { AnalyticsFormatter.clean(it) }
        }
        // A null or blank page name falls back to the click action, so clicks on unnamed pages
        // still carry a name; the chosen value is cleaned after the fallback.
        val pageTracker = setupPageTracker(
            pageContext = pageContext,
            pageName = AnalyticsFormatter.clean(
                pageContext.pageName?.takeIf { it.isNotBlank() }
                    ?: clickContext.action.orEmpty(),
            ),
        )
        // The action is cleaned, or empty when null, and every click is reported with the Action
        // click type.
        pageTracker.build().click(
            clickContext.action?.let { AnalyticsFormatter.clean(it) }.orEmpty(),
            ClickType.Action(),
            clickCategory,
            clickSubCategory,
            clickDetail,
        )
    }
}
