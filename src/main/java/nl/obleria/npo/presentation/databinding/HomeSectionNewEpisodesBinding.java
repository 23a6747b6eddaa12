/*
 * Holds the new-episodes row's title and list, both found under the row root passed in by the home
 * content binding. The row has no show-all button, so bind checks two ids and then builds the
 * instance.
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
 * Binds the home row of new episodes (layout home_section_new_episodes), included in home_content
 * as newEpisodes.
 */
public final class HomeSectionNewEpisodesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titlePrefix;

    /**
     * The row's list; its id differs from the other rows' list ids, so a layout reusing another
     * row's list id would fail this bind.
     */
    @NonNull
    public final RecyclerView rcvNe;

    /**
     * Private; only bind creates instances, after checking both views.
     */
    private HomeSectionNewEpisodesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titlePrefix,
            @NonNull RecyclerView rcvNe) {
        this.rootView = rootView;
        this.titlePrefix = titlePrefix;
        this.rcvNe = rcvNe;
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
    public static HomeSectionNewEpisodesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order is title, then list. id tracks the current lookup so the thrown message can
            // name it.
            id = R.id.titlePrefix;
            TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
            if (titlePrefix == null) {
                break missingId;
            }

            id = R.id.rcvNe;
            RecyclerView rcvNe = ViewBindings.findChildViewById(rootView, id);
            if (rcvNe == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type fails the cast.
            return new HomeSectionNewEpisodesBinding((LinearLayout) rootView, titlePrefix, rcvNe);
        }
        // Example: with titlePrefix found and rcvNe missing, the message ends in package:id/rcvNe.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
