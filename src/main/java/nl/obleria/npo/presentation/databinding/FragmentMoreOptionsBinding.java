/*
 * Binds a LinearLayout root holding a header include above a RecyclerView, taking both ids from
 * ResourceIds instead of R. bind builds the header binding as soon as the header is found, then
 * looks up the list. Either absent view ends in the same NullPointerException, which carries the
 * id's resource name.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.ui.binding.HeaderBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMoreOptionsBinding implements ViewBinding {
    /**
     * A nested binding built from the header view, so the header's children are reached through
     * this binding's fields.
     */
    public final HeaderBinding includedHeader;
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentMoreOptionsBinding(LinearLayout linearLayout, HeaderBinding includedHeader, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.includedHeader = includedHeader;
        this.recyclerView = recyclerView;
    }

    /**
     * The header is null-checked before HeaderBinding.bind, and id moves to itemList only
     * afterwards, so the message names whichever came back null. The root cast to LinearLayout
     * runs only after both lookups succeed.
     */
    public static FragmentMoreOptionsBinding bind(View rootView) {
        int id = ResourceIds.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            HeaderBinding headerBinding = HeaderBinding.bind(headerView);
            id = ResourceIds.itemList;
            // A view of another class under itemList fails this cast with ClassCastException, not
            // with the missing-view message.
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                return new FragmentMoreOptionsBinding((LinearLayout) rootView, headerBinding, listView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
