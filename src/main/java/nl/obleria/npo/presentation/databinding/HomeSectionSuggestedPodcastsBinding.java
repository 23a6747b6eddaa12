/*
 * Binds the suggested-podcasts row: a title, a show-all button and the rcvSp list. bind resolves
 * the three children under the given root in that order. It builds the binding through the private
 * constructor with the root cast to LinearLayout, or throws at the first id it cannot find. After
 * that, getRoot and the public fields only hand back the views found during bind.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

/**
 * Binds the home row of suggested podcasts (layout home_section_suggested_podcasts), included in home_content
 * as suggestedPodcasts.
 */
public final class HomeSectionSuggestedPodcastsBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object that was passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titlePrefix;

    @NonNull
    public final MaterialButton showAllButton;

    @NonNull
    public final RecyclerView rcvSp;

    private HomeSectionSuggestedPodcastsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titlePrefix,
            @NonNull MaterialButton showAllButton,
            @NonNull RecyclerView rcvSp) {
        this.rootView = rootView;
        this.titlePrefix = titlePrefix;
        this.showAllButton = showAllButton;
        this.rcvSp = rcvSp;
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
    public static HomeSectionSuggestedPodcastsBinding bind(@NonNull View rootView) {
        int id;
        // Only the first gap is reported: with showAllButton and rcvSp both absent, the block
        // breaks at showAllButton, rcvSp is never searched for, and the message names
        // showAllButton alone.
        missingId: {
            id = R.id.titlePrefix;
            TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
            if (titlePrefix == null) {
                break missingId;
            }

            id = R.id.showAllButton;
            MaterialButton showAllButton = ViewBindings.findChildViewById(rootView, id);
            if (showAllButton == null) {
                break missingId;
            }

            id = R.id.rcvSp;
            RecyclerView rcvSp = ViewBindings.findChildViewById(rootView, id);
            if (rcvSp == null) {
                break missingId;
            }

            // The cast comes after all three lookups, so a root of the wrong type fails with
            // ClassCastException, not the missing-id message.
            return new HomeSectionSuggestedPodcastsBinding((LinearLayout) rootView, titlePrefix, showAllButton, rcvSp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
