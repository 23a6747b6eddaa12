/*
 * Wraps an already inflated navigable header so callers get its back button and title as typed
 * fields. The class has only bind and no inflate, so the view passed in must already be inflated
 * by the caller. A layout change that drops either id fails at bind time.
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
 * The header of a navigable sheet (header_navigable): a back button and a title.
 */
public final class HeaderNavigableBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind only gets this far when the root casts to LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageButton backButton;

    public final TextView titleView;

    private HeaderNavigableBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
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
    public static HeaderNavigableBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run back button first, then title. id is assigned before each one so the
            // code after the block can name the one that failed.
            id = nl.obleria.npo.R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException even when both
            // children exist.
            return new HeaderNavigableBinding((LinearLayout) rootView, backButton, titleView);
        }
        // Example: a header without title_view reaches this point with id equal to
        // R.id.title_view, and the message ends in package:id/title_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
