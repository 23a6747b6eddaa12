/*
 * Wraps an already inflated list layout rooted in a ConstraintLayout: a RecyclerView, two text
 * views and a nested header binding. bind looks up each view by ID in order and throws an
 * exception naming the first missing one. It then delegates the header's children to
 * HeaderToolbarBinding.bind, so one call yields bindings for both levels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ListHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * A nested binding, not a view; its root is the view found under ResourceIds.sa.
     */
    public final HeaderToolbarBinding headerLayout;

    private ListHeaderBinding(ConstraintLayout rootView, RecyclerView recyclerView,
                              TextView titleText, TextView subtitleText, HeaderToolbarBinding headerLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = ResourceIds.c6;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.G9;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.na;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.sa;
            // Fetched as a plain View because it is handed to HeaderToolbarBinding.bind. Any
            // exception that call throws propagates out of this method as it is, not through the
            // missing-ID message below.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderToolbarBinding binding_headerLayout = HeaderToolbarBinding.bind(headerLayout);

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new ListHeaderBinding((ConstraintLayout) rootView, recyclerView, titleText,
                    subtitleText, binding_headerLayout);
        }
        // Only IDs looked up in this method reach this message; failures inside the nested header
        // binding are reported by that binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
