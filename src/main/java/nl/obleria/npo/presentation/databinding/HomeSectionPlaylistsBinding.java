/*
 * Holds the playlists row's title, show-all button and list once bind has found all three under
 * the row root passed in by the home content binding. The lookups are scoped to that root, so the
 * titlePrefix and showAllButton ids, which other rows also use, resolve to this row's own views.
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
 * Binds the home row of playlists (layout home_section_playlists), included in home_content
 * as playlists.
 */
public final class HomeSectionPlaylistsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titlePrefix;

    @NonNull
    public final MaterialButton showAllButton;

    /**
     * The list looked up under the rcvCp id, used as the name stands.
     */
    @NonNull
    public final RecyclerView rcvCp;

    /**
     * Private; reached only from bind after all three views are found.
     */
    private HomeSectionPlaylistsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titlePrefix,
            @NonNull MaterialButton showAllButton,
            @NonNull RecyclerView rcvCp) {
        this.rootView = rootView;
        this.titlePrefix = titlePrefix;
        this.showAllButton = showAllButton;
        this.rcvCp = rcvCp;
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
    public static HomeSectionPlaylistsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is checked first, then the button, then the list. id is updated before
            // each lookup so the code after the block reports the failing one.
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

            id = R.id.rcvCp;
            RecyclerView rcvCp = ViewBindings.findChildViewById(rootView, id);
            if (rcvCp == null) {
                break missingId;
            }

            // The row root must be a LinearLayout or this cast throws ClassCastException.
            return new HomeSectionPlaylistsBinding((LinearLayout) rootView, titlePrefix, showAllButton, rcvCp);
        }
        // Example: if showAllButton is absent, the lookup stops there with id equal to
        // R.id.showAllButton, and the message ends in package:id/showAllButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
