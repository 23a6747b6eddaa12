/*
 * A bottom sheet that asks the user how they like the app and branches on the answer: one button
 * fades the first row out and a third row in, another does the same with a second row. Further
 * buttons either launch the Play in-app review flow or open a feedback link filled with channel,
 * version and battery-saver state. All tracking and request bookkeeping goes to
 * InAppReviewViewModel, which is shared with the parent fragment, so the sheet must be added as a
 * child fragment.
 */
package nl.obleria.npo.presentation.inappreview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseBottomSheetFragment
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.extensions.isBatteryOptimizationDisabled
import app.extensions.openUrl
import nl.obleria.npo.presentation.databinding.BottomSheetInAppReviewBinding
import nl.obleria.npo.presentation.util.viewBinding
import app.res.LayoutIds2
import app.res.Strings

class InAppReviewBottomSheet :
    BaseBottomSheetFragment() {
    override val layoutId = LayoutIds2.bottom_sheet_in_app_review

    private val bindingDelegate = viewBinding(BottomSheetInAppReviewBinding::bind)
    private val binding by bindingDelegate
    /**
     * Scoped to the parent fragment, so the parent and this sheet see the same instance, and
     * requireParentFragment throws if the sheet has no parent fragment.
     */
    private val viewModel by viewModels<InAppReviewViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Lazy so the manager is only created on the first review request, when the binding's root
     * view already exists.
     */
    private val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(binding.root.context)
    }

    companion object {
        private const val GONE_VISIBILITY = View.GONE
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs every time the view is created, so a recreated view runs the update use case again.
        viewModel.getUpdateRequest().execute()
        updateTitles()
        bindClickListeners()
        setupTracking()
    }

    /**
     * Cancelling first stops a pending end action from an earlier fade from running over this one.
     * For VISIBLE, a GONE view is reset to alpha 0 so it fades in from transparent, while an
     * already visible view fades from its current alpha. Any other value fades to 0 and then goes
     * through hideAndRun.
     */
    private fun animateVisibility(
        view: View,
        visible: Int,
        endAction: (() -> Unit)? = null
    ) {
        view.animate().cancel()
        if (visible == View.VISIBLE) {
            if (view.visibility == View.GONE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction { endAction?.invoke() }
                .start()
        } else {
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction { hideAndRun(view, endAction) }
                .start()
        }
    }

    /**
     * Used as the fade-out end action, so the view keeps its layout space until alpha reaches 0
     * and endAction runs only after it is GONE.
     */
    private fun hideAndRun(
        view: View,
        endAction: (() -> Unit)?
    ) {
        view.visibility = GONE_VISIBILITY
        endAction?.invoke()
    }

    private fun bindClickListeners() {
        with(binding) {
            actionThree.setOnClickListener {
                animateVisibility(rowLayout, GONE_VISIBILITY)
                animateVisibility(thirdRow, View.VISIBLE)
                viewModel.trackPositiveClick()
            }
            actionOne.setOnClickListener {
                animateVisibility(rowLayout, GONE_VISIBILITY)
                animateVisibility(secondRow, View.VISIBLE)
                viewModel.trackNegativeClick()
            }
            // Marks the positive request before asking Play for the review flow, which is launched
            // on the host activity and not on the sheet.
            actionSix.setOnClickListener {
                dismiss()
                viewModel.getPositiveRequest().execute()
                requestReview()
                viewModel.trackRateClick()
            }
            actionFive.setOnClickListener {
                dismiss()
                // Fill the feedback link's placeholders with channel, app version and battery saver state
                val shareUrl = getString(Strings.in_app_review_feedback_url)
                    .replace("{{channel_number}}", viewModel.getChannel()?.identifier.orEmpty())
                    .replace("{{app_version_name}}", viewModel.getVersionName())
                    .replace("{{app_version_code}}", viewModel.getVersionCode())
                    .replace("{{battery_saving}}", requireContext().isBatteryOptimizationDisabled().toString())
                // With no context the link is skipped but the click is still tracked below.
                context?.openUrl(shareUrl)
                viewModel.trackShareClick()
            }
            // These buttons only close the sheet and track nothing.
            includedHeader.closeButton.setOnClickListener { dismiss() }
            actionSeven.setOnClickListener { dismiss() }
            actionFour.setOnClickListener { dismiss() }
            actionTwo.setOnClickListener { dismiss() }
        }
    }

    private fun setupTracking() {
        // The page view is reported by passing the view model call as the callback to pageTracker.
        pageTracker.track {
            viewModel.trackPageView()
        }
    }

    private fun updateTitles() {
        // Without a channel the name is empty, and both strings are formatted with an empty value.
        val name = viewModel.getChannel()?.name.orEmpty()
        binding.labelTwo.text = getString(Strings.in_app_review_title, name)
        binding.labelFive.text = getString(Strings.in_app_review_message, name)
    }

    /**
     * Uses the two-step Play Core flow: requestReviewFlow fetches a ReviewInfo asynchronously, and
     * launchReviewFlow is called only on success, with the activity captured before the request. A
     * failed request is ignored, and the empty listener drops the launch result, since Play does
     * not report whether a review was written.
     */
    private fun requestReview() {
        val activity = requireActivity()
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result

                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { }
            }
        }
    }
}
