/*
 * Shows a static information sheet from a fixed layout. Once the view exists, it fills the
 * header's second row with the title string and makes the header's first row close the sheet.
 */
package nl.obleria.npo.presentation.messenger.npoid

import android.os.Bundle
import android.view.View
import common.BaseFragment as BaseBottomSheet
import nl.obleria.npo.presentation.databinding.BottomSheetNpoIdInformationBinding
import nl.obleria.npo.presentation.util.viewBinding
import app.res.LayoutIds2
import app.res.Strings

class MessengerNpoIdInformationBottomSheet : BaseBottomSheet() {

    override val layoutResId = LayoutIds2.bottom_sheet_npo_id_information

    private val binding by viewBinding(BottomSheetNpoIdInformationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includedHeader.secondRow.text = getString(Strings.npo_id_information_title)
        // The header's first row is the only close control this class sets up.
        binding.includedHeader.firstRow.setOnClickListener {
            dismiss()
        }
    }
}
