package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
    public final HeaderBinding headerBinding;
    private final LinearLayout rootView;
    public final RecyclerView listView;

    private ListBinding(LinearLayout linearLayout, HeaderBinding headerBinding, RecyclerView listView) {
        this.rootView = linearLayout;
        this.headerBinding = headerBinding;
        this.listView = listView;
    }

    /**
     * The header is null-checked before HeaderBinding.bind, and id moves to itemList only
     * afterwards, so the message names whichever came back null. The root cast to LinearLayout
     * runs only after both lookups succeed.
     */
    public static ListBinding bind(View rootView) {
        int id = ResourceIds.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            HeaderBinding headerBinding = HeaderBinding.bind(headerView);
            id = ResourceIds.itemList;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                return new ListBinding((LinearLayout) rootView, headerBinding, listView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
