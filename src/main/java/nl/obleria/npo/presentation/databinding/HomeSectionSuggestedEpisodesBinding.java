/*
 * Binds the suggested-episodes row, which has no show-all button, only a title and the rcvSe list.
 * bind looks both up under the given root, title first. It passes them, with the root cast to
 * LinearLayout, to the private constructor, and getRoot returns that root.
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
 * Binds the home row of suggested episodes (layout home_section_suggested_episodes), included in home_content
 * as suggestedEpisodes.
 */
public final class HomeSectionSuggestedEpisodesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titlePrefix;

    @NonNull
    public final RecyclerView rcvSe;

    private HomeSectionSuggestedEpisodesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titlePrefix,
            @NonNull RecyclerView rcvSe) {
        this.rootView = rootView;
        this.titlePrefix = titlePrefix;
        this.rcvSe = rcvSe;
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
    public static HomeSectionSuggestedEpisodesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives failure a single exit: whichever lookup returns null breaks out
        // with id still set to its own id, so the thrown message names it. Success returns from
        // inside the block.
        missingId: {
            id = R.id.titlePrefix;
            TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
            if (titlePrefix == null) {
                break missingId;
            }

            id = R.id.rcvSe;
            RecyclerView rcvSe = ViewBindings.findChildViewById(rootView, id);
            if (rcvSe == null) {
                break missingId;
            }

            // If both lookups succeed but the root is not a LinearLayout, this cast throws
            // ClassCastException.
            return new HomeSectionSuggestedEpisodesBinding((LinearLayout) rootView, titlePrefix, rcvSe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
