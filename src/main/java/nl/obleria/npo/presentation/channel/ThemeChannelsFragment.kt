/*
 * Shows the list of theme channels under a header with a title and back button. A fragment-scoped
 * view model supplies the list as LiveData, which the fragment feeds into the adapter. Tapping a
 * channel starts radio for its slug on the activity-scoped player view model, leaves the screen
 * and records the selection.
 */
package nl.obleria.npo.presentation.channel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import nl.obleria.npo.presentation.databinding.ThemeChannelsFragmentBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.viewBinding
import res.LayoutIds
import app.res.Strings
import ui.NavigableFragment
import ui.ThemeChannelsAdapter

/**
 * Hilt generates Hilt_ThemeChannelsFragment on top of the named base class.
 */
@AndroidEntryPoint(NavigableFragment::class)
class ThemeChannelsFragment : Hilt_ThemeChannelsFragment() {
    override val layoutResId: Int = LayoutIds.themeChannelsFragment

    private val themeChannelsViewModel by viewModels<ThemeChannelsViewModel>()
    /**
     * Activity-scoped, so calls made after navigateBack still reach the instance shared with other
     * screens.
     */
    private val playerViewModel by activityViewModels<PlayerViewModel>()
    /**
     * Only usable between onViewCreated and view destruction.
     */
    private val binding by viewBinding(ThemeChannelsFragmentBinding::bind)

    /**
     * Lazy, so one adapter is kept for the fragment instance across view recreations.
     */
    private val themeChannelsAdapter by lazy {
        ThemeChannelsAdapter { channel ->
            playerViewModel.playRadio(channel.slug)
            navigateBack()
            playerViewModel.trackChannelSelected(channel.slug)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            header.titleView.text = getString(Strings.themeChannelsTitle)
            header.backButton.setOnClickListener {
                navigateBack()
            }
            recyclerView.adapter = themeChannelsAdapter
        }

        // LiveData delivers its current value on observe, so the initial empty list arrives first,
        // then the loaded one.
        themeChannelsViewModel.channels.observe(viewLifecycleOwner) { channels ->
            themeChannelsAdapter.submitList(channels)
        }
    }
}
