/*
 * Shows a sleep timer bottom sheet whose body switches between choosing a duration and showing the
 * running timer. onViewCreated fills the header first, then observes the view model's timerActive
 * LiveData, and each emission replaces the whole Compose content. The view model comes from
 * activityViewModels, so timer state is shared with the hosting activity and outlives this sheet.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.res.LayoutIds2
import app.res.Strings
import app.base.BaseBottomSheetFragment
import nl.obleria.npo.presentation.databinding.FragmentSleeptimerBottomsheetBinding
import nl.obleria.npo.presentation.sleeptimer.ui.SleepTimerMessage
import nl.obleria.npo.presentation.sleeptimer.ui.SleepTimerSelection
import nl.obleria.npo.presentation.util.viewBinding

class SleepTimerBottomSheetFragment : BaseBottomSheetFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var hasPendingState: Boolean = false

    override val layoutId: Int = LayoutIds2.fragmentSleeptimerBottomsheet
    /**
     * The getter reads hasPendingState on every access rather than caching it once.
     */
    override val isSheetDraggable: Boolean
        get() = hasPendingState

    private val binding: FragmentSleeptimerBottomsheetBinding by viewBinding(FragmentSleeptimerBottomsheetBinding::bind)
    private val viewModel: SleepTimerViewModel by activityViewModels()

    private fun setupObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is only touched while it exists.
        viewModel.timerActive.observe(viewLifecycleOwner) { isActive ->
            binding.composeView.setContent {
                if (isActive) {
                    // The lambda passed here cancels the timer, which should flip timerActive and
                    // swap back to the selection UI.
                    SleepTimerMessage(viewModel) { viewModel.cancelSleepTimer() }
                } else {
                    SleepTimerSelection { minutes -> viewModel.setSleepTimer(minutes, true) }
                }
            }
        }
    }

    private fun setupViews() {
        binding.header.title.setText(Strings.sleepTimerTitle)
        binding.header.closeButton.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setup steps use binding, so they must run here, after the view exists.
        setupViews()
        setupObservers()
    }
}
