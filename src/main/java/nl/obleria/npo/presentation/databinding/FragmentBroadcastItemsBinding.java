/*
 * Holds the broadcast items overview's views under a FrameLayout root: the toolbar include, three
 * filter buttons, the list, the loader, the empty-result text and the no-network include. The
 * constructor looks each one up with ViewCompat.requireViewById in field order, and bind is the
 * only public way to create one.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;

/**
 * The broadcast items overview (fragment_broadcast_items): toolbar, the date, programme and clear
 * filter buttons, the paged list and the loading, empty and no-network states.
 */
public final class FragmentBroadcastItemsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final IncludeTitleToolbarBinding toolbarLayout;

    public final Button dateFilter;

    public final Button programFilter;

    public final Button clearFilters;

    public final RecyclerView list;

    /**
     * Kept as a plain View, so callers get no class-specific methods from it without a cast.
     */
    public final View loader;

    public final TextView noItemsFoundText;

    public final NoNetworkBinding noNetworkView;

    /**
     * Unlike the concert bindings, a missing view fails with the IllegalArgumentException of
     * requireViewById rather than a NullPointerException that names the id.
     */
    private FragmentBroadcastItemsBinding(@NonNull View rootView) {
        this.rootView = (FrameLayout) rootView;
        toolbarLayout = IncludeTitleToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbarLayout));
        dateFilter = ViewCompat.requireViewById(rootView, R.id.dateFilter);
        programFilter = ViewCompat.requireViewById(rootView, R.id.programFilter);
        clearFilters = ViewCompat.requireViewById(rootView, R.id.clearFilters);
        list = ViewCompat.requireViewById(rootView, R.id.list);
        loader = ViewCompat.requireViewById(rootView, R.id.loader);
        noItemsFoundText = ViewCompat.requireViewById(rootView, R.id.noItemsFoundText);
        // The no-network include is looked up last, so any missing plain view is reported before
        // it.
        noNetworkView = NoNetworkBinding.bind(ViewCompat.requireViewById(rootView, R.id.noNetworkView));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBroadcastItemsBinding bind(@NonNull View rootView) {
        return new FragmentBroadcastItemsBinding(rootView);
    }
}
