/*
 * Holds the headlines row's title and list, both looked up under the row root passed in by the
 * home content binding. The row has no show-all button, so bind needs only these two ids before it
 * returns.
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
 * Binds the home row of headlines (layout home_section_headlines), included in home_content
 * as headlines.
 */
public final class HomeSectionHeadlinesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Shares its id with the other rows' titles; lookups stay within this row's root, so they do
     * not collide.
     */
    @NonNull
    public final TextView titlePrefix;

    @NonNull
    public final RecyclerView rcvHl;

    /**
     * Private; bind calls it only after both lookups return non-null.
     */
    private HomeSectionHeadlinesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titlePrefix,
            @NonNull RecyclerView rcvHl) {
        this.rootView = rootView;
        this.titlePrefix = titlePrefix;
        this.rcvHl = rcvHl;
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
    public static HomeSectionHeadlinesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is looked up before the list, and id is reassigned each time so a break
            // leaves the missing id in it.
            id = R.id.titlePrefix;
            TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
            if (titlePrefix == null) {
                break missingId;
            }

            id = R.id.rcvHl;
            RecyclerView rcvHl = ViewBindings.findChildViewById(rootView, id);
            if (rcvHl == null) {
                break missingId;
            }

            // ClassCastException here if the row root is not a LinearLayout.
            return new HomeSectionHeadlinesBinding((LinearLayout) rootView, titlePrefix, rcvHl);
        }
        // Example: an empty row root fails at the first lookup, so the message ends in
        // package:id/titlePrefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
