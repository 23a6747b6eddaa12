/*
 * Shows one settings option list, chosen by the navigation argument, as a column of checkable
 * buttons. For audio quality and theme, it observes the current value from the view model. On each
 * distinct value it rebuilds the buttons with the matching enum entry checked. Checking a button
 * maps its position back to an enum entry, stores it through the view model and sends a tracking
 * event. Other option types get only the toolbar title and setup, with no buttons added.
 */
package nl.obleria.npo.presentation.setting.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.appbar.MaterialToolbar
import app.extensions.getLabelResId
import app.extensions.getTitleResId
import nl.obleria.npo.presentation.setting.detail.SettingDetailFragmentArgs
import nl.obleria.npo.domain.model.AudioQualityOption
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.domain.model.SettingsOption
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.base.BaseFragment
import nl.obleria.npo.presentation.setting.detail.FragmentSettingsOptionsBinding
import nl.obleria.npo.presentation.setting.overview.SettingOverviewViewModel
import nl.obleria.npo.presentation.util.viewBinding
import widget.CheckableButton

@AndroidEntryPoint(BaseFragment::class)
class SettingDetailFragment : Hilt_SettingDetailFragment(R.layout.fragment_settings_options) {

    /**
     * The type argument picks both the toolbar title and which option list is built.
     */
    private val args by navArgs<SettingDetailFragmentArgs>()
    private val binding by viewBinding(FragmentSettingsOptionsBinding::bind)
    private val viewModel: SettingOverviewViewModel by viewModels()

    /**
     * Each button gets a fresh view id and fills the container's width. It uses the keyline_1 size
     * both as its outer margin on every side and as its inner padding.
     */
    private fun createOptionView() = CheckableButton(requireContext()).apply {
        id = View.generateViewId()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.keyline_1)
        params.setMargins(margin, margin, margin, margin)
        setPadding(margin, margin, margin, margin)
        layoutParams = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.title.setText(args.type.getTitleResId())

            val toolbar: MaterialToolbar = binding.toolbar.toolbar
            bindToolbarToBottomNav(toolbar)

            val toolbarBackground = binding.toolbar.toolbarBackground
            setupToolbarAndBackground(toolbar, toolbarBackground)

            // Button positions match enum ordinals because the labels and the lookup both come
            // from values() in the same order. Reordering enum entries moves labels and stored
            // values together.
            when (args.type) {
                SettingsOption.AUDIO_QUALITY -> {
                    optionDescription.visibility = View.GONE

                    val options = AudioQualityOption.values().map {
                        requireContext().getString(it.getLabelResId())
                    }
                    // distinctUntilChanged skips repeats of the same quality, so the buttons are
                    // rebuilt only when the value changes. For example, an ordinal of 1 checks the
                    // second button.
                    viewModel.observeStreamQuality().distinctUntilChanged().observe(viewLifecycleOwner) {
                        populateOptions(options, it.ordinal) { optionIndex ->
                            val newValue = AudioQualityOption.values()[optionIndex]
                            viewModel.setStreamQuality(newValue)
                            // Tracks the label of the option that was selected before this change
                            viewModel.trackTitle(requireContext().getString(it.getLabelResId()))
                        }
                    }
                }
                SettingsOption.THEME -> {
                    // Unlike audio quality, the theme list shows its description text.
                    optionDescription.visibility = View.VISIBLE

                    val options = DarkThemeOption.values().map {
                        requireContext().getString(it.getLabelResId())
                    }
                    viewModel.observeTheme().distinctUntilChanged().observe(viewLifecycleOwner) {
                        populateOptions(options, it.ordinal) { optionIndex ->
                            val newValue = DarkThemeOption.values()[optionIndex]
                            viewModel.setDarkTheme(newValue)
                            // Tracks the label of the option that was selected before this change
                            viewModel.trackTitleChange(requireContext().getString(it.getLabelResId()))
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun populateOptions(
        options: List<String>,
        indexOfCurrentSelection: Int,
        updatePreferences: (Int) -> Unit
    ) {
        // Clearing first stops each new emission from stacking a second set of buttons.
        binding.optionsContainer.removeAllViews()
        options.forEachIndexed { index, label ->
            val optionView = createOptionView().apply {
                text = label
                setTextAppearance(R.style.SettingsOptionTextAppearance)
                // The checked state is set before the listener is attached, so marking the current
                // selection does not call updatePreferences.
                isChecked = index == indexOfCurrentSelection
                // Only a change to checked is reported; unchecking is ignored. This method does
                // not uncheck the other buttons, so they keep their state until the list is
                // rebuilt.
                setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        // The checked view's position in the container is the option's index
                        updatePreferences(binding.optionsContainer.indexOfChild(button))
                    }
                }
            }
            binding.optionsContainer.addView(optionView)
        }
    }
}
