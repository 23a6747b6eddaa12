/*
 * Shows the house rules in a bottom sheet. It sets the header title, fills the footer from the
 * body string with the link string as its format argument, and closes when either the header close
 * button or the action button is pressed.
 */
package nl.obleria.npo.presentation.messenger.houserules

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment as BaseBottomSheet
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.BottomSheetMessengerHouseRulesBinding
import nl.obleria.npo.presentation.util.viewBinding

class MessengerHouseRulesBottomSheet : BaseBottomSheet() {

    override val layoutId = R.layout.bottom_sheet_messenger_house_rules
    /**
     * Binds lazily to the view inflated from layoutId, so it is only usable from onViewCreated
     * onward.
     */
    private val binding by viewBinding(BottomSheetMessengerHouseRulesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            header.titleText.text = getString(R.string.houseRulesTitle)
            footerText.text =
                getString(R.string.houseRulesBody, getString(R.string.houseRulesLink))

            header.closeButton.setOnClickListener {
                dismiss()
            }

            actionButton.setOnClickListener {
                dismiss()
            }
        }
    }
}
