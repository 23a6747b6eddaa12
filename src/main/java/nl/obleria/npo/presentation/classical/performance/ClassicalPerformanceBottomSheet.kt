/*
 * Fills one info sheet from a ClassicalPerformance, taken either from the sheet's arguments or
 * from the activity-scoped PlayerViewModel's current item. In the second case the sheet updates as
 * playback moves on. Rows without text are hidden. The image and venue come from the performance's
 * concert when the performance has no image of its own.
 */
package nl.obleria.npo.presentation.classical.performance

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.base.BaseBottomSheetFragment
import app.extensions.loadImageFromUrl
import app.player.formatDuration
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.presentation.databinding.BottomSheetClassicalPerformanceBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The info of one classical performance: its concert or playlist, work, composers, venue and
 * length. Shows the performance given to [newInstance], or else the player's current item.
 */
class ClassicalPerformanceBottomSheet : BaseBottomSheetFragment() {
    override val layoutId: Int = R.layout.bottom_sheet_classical_performance

    private val binding by viewBinding(BottomSheetClassicalPerformanceBinding::bind)
    private val playerViewModel: PlayerViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includedHeader.closeButton.setOnClickListener { dismiss() }

        // The safe cast gives null when the argument is missing or of another type, and null
        // switches the sheet to following the player.
        val performance = arguments?.getSerializable(ARG_PERFORMANCE) as? ClassicalPerformance
        if (performance != null) {
            showPerformance(performance)
        } else {
            // Current items that are not classical performances are skipped, so the sheet keeps
            // showing the last performance it filled in.
            playerViewModel.currentItemLiveData.observe(viewLifecycleOwner) { item ->
                (item as? ClassicalPerformance)?.let(::showPerformance)
            }
        }
    }

    private fun showPerformance(performance: ClassicalPerformance) {
        with(binding) {
            includedHeader.headerText.text = performance.feedName.orEmpty()
            // The performance's own image is used first; the concert's image is used only when
            // that is null.
            image.loadImageFromUrl(performance.imageUrl ?: performance.classicalConcert?.image)
            title.text = performance.title
            composers.text = performance.composers.joinToString(", ")
            composers.isVisible = performance.composers.isNotEmpty()
            venue.text = performance.classicalConcert?.venue.orEmpty()
            // Visibility is judged from the text just set, so a null or blank venue hides the row.
            venue.isVisible = venue.text.isNotBlank()
            // A duration of zero or less is passed to formatDuration as null, and a null result
            // becomes empty text, which hides the row.
            duration.text = performance.duration.takeIf { it > 0 }.formatDuration().orEmpty()
            duration.isVisible = duration.text.isNotBlank()
        }
    }

    companion object {
        private const val ARG_PERFORMANCE = "performance"

        /**
         * The performance is stored in the fragment's arguments, so it is still there when the
         * sheet is recreated.
         */
        fun newInstance(performance: ClassicalPerformance) = ClassicalPerformanceBottomSheet().apply {
            arguments = bundleOf(ARG_PERFORMANCE to performance)
        }
    }
}
