/*
 * Wraps a LinearLayout root and binds one child, included_header, through
 * NpoIdInformationHeaderBinding.bind. No other view of the layout gets a field.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The NPO ID information sheet (bottom_sheet_npo_id_information): its header and the text.
 */
public final class BottomSheetNpoIdInformationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NpoIdInformationHeaderBinding includedHeader;

    private BottomSheetNpoIdInformationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Unlike ViewBindings.findChildViewById, requireViewById goes through findViewById, which
        // also matches the root itself.
        includedHeader = NpoIdInformationHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.included_header));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetNpoIdInformationBinding bind(@NonNull View rootView) {
        return new BottomSheetNpoIdInformationBinding((LinearLayout) rootView);
    }
}
