/*
 * Gives the in-app review sheet access to its dependencies through plain getters, plus one
 * tracking method per user action. Version name and code are read once when the view model is
 * built. Every tracking call uses the same InAppReview page context, and the click methods differ
 * only in their analytics event. The two request use cases are returned rather than run, so the
 * sheet must call execute on them itself.
 */
package nl.obleria.npo.presentation.inappreview

import app.analytics.AnalyticsEvent
import analytics.PageContext
import androidx.lifecycle.ViewModel
import channel.GetBuildFlavorChannel
import config.BuildConfigProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import review.SetPositiveInAppReviewRequest
import settings.UpdateInAppReviewRequestUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

@HiltViewModel
class InAppReviewViewModel @Inject constructor(
    private val getBuildFlavorChannel: GetBuildFlavorChannel,
    private val buildConfigProvider: BuildConfigProvider,
    private val updateInAppReviewRequest: UpdateInAppReviewRequestUseCase,
    private val setPositiveInAppReviewRequest: SetPositiveInAppReviewRequest,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {
    private val versionName = buildConfigProvider.versionName
    /**
     * Stored as a String so the sheet can pass it straight to String.replace for the feedback URL
     * placeholder.
     */
    private val versionCode = buildConfigProvider.versionCode.toString()

    private val pageContext by lazy { PageContext.InAppReview }

    /**
     * Runs the use case on every call instead of caching it; the sheet calls this both for the
     * titles and on the feedback click.
     */
    fun getChannel() = getBuildFlavorChannel.execute()

    /**
     * Returns the use case itself, so nothing happens until the caller runs execute.
     */
    fun getPositiveRequest() = setPositiveInAppReviewRequest

    fun getUpdateRequest() = updateInAppReviewRequest

    fun getVersionCode() = versionCode

    fun getVersionName() = versionName

    fun trackPageView() {
        trackPageLoad.execute(pageContext)
    }

    fun trackNegativeClick() {
        trackClick.execute(pageContext, AnalyticsEvent.InAppReviewNegative)
    }

    fun trackPositiveClick() {
        trackClick.execute(pageContext, AnalyticsEvent.InAppReviewPositive)
    }

    fun trackShareClick() {
        trackClick.execute(pageContext, AnalyticsEvent.InAppReviewSendFeedback)
    }

    fun trackRateClick() {
        trackClick.execute(pageContext, AnalyticsEvent.InAppReviewWriteReview)
    }
}
