/*
 * Binds a screen made of a header section and a RecyclerView under a ConstraintLayout root. bind
 * finds the header view and wraps it in a HeaderBinding, then finds the list, and builds this
 * binding from both.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding; the header's own child views are reached through it rather than through
     * fields here.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding header,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        missingId: {
            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // This runs before the recycler_view lookup. If HeaderBinding.bind throws for a
            // missing header child, the list is never checked, and that exception, not the one
            // below, reaches the caller.
            HeaderBinding binding___header = HeaderBinding.bind(header);

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both lookups succeed.
            return new RecyclerLayoutBinding((ConstraintLayout) rootView, binding___header, recyclerView
                    );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
