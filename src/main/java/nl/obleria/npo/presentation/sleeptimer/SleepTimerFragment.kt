/*
 * Shows the sleep timer screen. Once the view exists, it sets up the toolbar, then switches the
 * Compose content on timerActive from the activity-scoped SleepTimerViewModel, then records a page
 * view.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import javax.inject.Inject
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.base.BaseFragment
import nl.obleria.npo.presentation.databinding.FragmentSleeptimerBinding
import nl.obleria.npo.presentation.sleeptimer.ui.SleepTimerMessage
import nl.obleria.npo.presentation.sleeptimer.ui.SleepTimerSelection
import nl.obleria.npo.presentation.util.fragmentViewBindingDelegate

internal class SleepTimerFragment : BaseFragment(R.layout.fragment_sleeptimer) {
    private val binding by fragmentViewBindingDelegate(FragmentSleeptimerBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The view model is activity-scoped, so its timer state is shared with other fragments of the
     * same activity and outlives this fragment.
     */
    private val viewModel by activityViewModels<SleepTimerViewModel>()

    private fun setupObservables() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched afterwards; each change replaces the whole Compose content.
        viewModel.timerActive.observe(viewLifecycleOwner) { active ->
            binding.composeView.setContent {
                // True shows the running-timer message with a cancel action, and false shows the
                // duration picker, whose choice goes to setSleepTimer.
                if (active) {
                    SleepTimerMessage(viewModel, { viewModel.cancelSleepTimer() })
                } else {
                    SleepTimerSelection({ viewModel.setSleepTimer(it) })
                }
            }
        }
    }

    private fun setupTracking() {
        analytics.track { viewModel.trackPageView() }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.titleView.setText(R.string.sleep_timer_title)
        setToolbar(binding.toolbarLayout.toolbar)
        setToolbarBackground(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarBackground)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Observers need the view's lifecycle and binding, so they are registered here.
        setupObservables()
        setupTracking()
    }
}
