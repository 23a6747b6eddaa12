/*
 * Holds a messenger sheet header binding and two Buttons under a LinearLayout root. bind only
 * casts the root, and the constructor performs every lookup.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The messenger's add-options sheet (bottom_sheet_messaging_add_options): header, camera and gallery.
 */
public final class BottomSheetMessagingAddOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MessengerSheetHeaderBinding header;
    public final Button cameraButton;
    public final Button galleryButton;

    private BottomSheetMessagingAddOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // requireViewById throws IllegalArgumentException for an absent id, not
        // NullPointerException. The header is bound first, so its failures come before the buttons
        // are looked up.
        header = MessengerSheetHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.header));
        cameraButton = ViewCompat.requireViewById(rootView, R.id.camera_button);
        galleryButton = ViewCompat.requireViewById(rootView, R.id.gallery_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMessagingAddOptionsBinding bind(@NonNull View rootView) {
        return new BottomSheetMessagingAddOptionsBinding((LinearLayout) rootView);
    }
}
