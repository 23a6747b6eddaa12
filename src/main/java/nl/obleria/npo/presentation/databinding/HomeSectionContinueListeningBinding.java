/*
 * Holds the continue-listening row's title and list, both found under the row root that the home
 * content binding passes in. This row has no show-all button, so bind checks just two ids before
 * building the instance.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * Binds the home row of episodes to continue listening to (layout home_section_continue_listening), included in home_content
 * as continueListening.
 */
public final class HomeSectionContinueListeningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titlePrefix;

    /**
     * The row's list; unlike several other rows, it has no showAllButton beside it.
     */
    @NonNull
    public final RecyclerView rcvCl;

    /**
     * Private; reached only from bind once both views are non-null.
     */
    private HomeSectionContinueListeningBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titlePrefix,
            @NonNull RecyclerView rcvCl) {
        this.rootView = rootView;
        this.titlePrefix = titlePrefix;
        this.rcvCl = rcvCl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first view the row lacks.
     */
    @NonNull
    public static HomeSectionContinueListeningBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // titlePrefix is checked before rcvCl, and id is updated before each lookup so the
            // message below names the right one.
            id = R.id.titlePrefix;
            TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
            if (titlePrefix == null) {
                break missingId;
            }

            id = R.id.rcvCl;
            RecyclerView rcvCl = ViewBindings.findChildViewById(rootView, id);
            if (rcvCl == null) {
                break missingId;
            }

            // The row root must be a LinearLayout for this cast to succeed.
            return new HomeSectionContinueListeningBinding((LinearLayout) rootView, titlePrefix, rcvCl);
        }
        // Example: with titlePrefix present but rcvCl absent, the message ends in
        // package:id/rcvCl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
