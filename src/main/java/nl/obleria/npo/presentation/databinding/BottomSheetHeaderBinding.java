/*
 * Holds the two views of a bottom sheet header, a TextView and an ImageButton, under a
 * LinearLayout root. bind fills it by id. BottomSheetClassicalPerformanceBinding calls it for its
 * nested header, so a failure here also stops that outer bind.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The header of a bottom sheet (bottom_sheet_header): a header text and a close button.
 */
public final class BottomSheetHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView headerText;

    public final ImageButton closeButton;

    private BottomSheetHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerText,
            @NonNull ImageButton closeButton) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static BottomSheetHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.header_text;
            // findChildViewById searches only below rootView, so a root that itself carries
            // header_text does not satisfy this lookup.
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.close_button;
            // Declared as ImageButton, so a close_button view of another type throws
            // ClassCastException at this assignment, before the null check.
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded, but a root that is not a LinearLayout
            // still fails here with ClassCastException.
            return new BottomSheetHeaderBinding((LinearLayout) rootView, headerText, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
