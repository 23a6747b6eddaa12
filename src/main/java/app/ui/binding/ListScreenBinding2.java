/*
 * Binds a screen layout with a ConstraintLayout root that contains a header, bound through
 * HeaderBinding, and a RecyclerView. bind checks the header first, then the list, and throws
 * naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HeaderBinding headerBinding;
    public final RecyclerView listView;

    private ListScreenBinding2(ConstraintLayout constraintLayout, HeaderBinding headerBinding, RecyclerView listView) {
        this.rootView = constraintLayout;
        this.headerBinding = headerBinding;
        this.listView = listView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListScreenBinding2 bind(View rootView) {
        int id = ResourceIds.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // The nested binding is built before the list is looked up. Anything
            // HeaderBinding.bind throws therefore leaves this method before the recyclerView check
            // runs.
            HeaderBinding headerBinding = HeaderBinding.bind(headerView);
            id = ResourceIds.recyclerView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                // The root is cast only once both children are found.
                return new ListScreenBinding2((ConstraintLayout) rootView, headerBinding, listView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
