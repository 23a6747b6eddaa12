/*
 * Collects typed references from an inflated fragment_programs root (a FrameLayout). All lookups
 * happen in the private constructor, which bind simply calls. The include and the no-network view
 * are wrapped in their own bindings, and the remaining views are kept as found.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;
import spinner.SortSpinner;

/**
 * The programmes overview (fragment_programs): toolbar, sort spinner, the pull-to-refresh list and
 * the loading, empty and no-network states.
 */
public final class FragmentProgramsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final IncludeTitleToolbarBinding includedBottom;

    public final SortSpinner spinner;

    public final SwipeRefreshLayout refresh;

    public final RecyclerView recycler;

    /**
     * Kept as a plain View, so any view class with the loader id is accepted.
     */
    public final View loader;

    public final TextView noItemsFoundText;

    public final NoNetworkBinding noNetworkView;

    /**
     * ViewCompat.requireViewById throws IllegalArgumentException for a missing id, not the
     * NullPointerException of the bindings built on findChildViewById, so code catching one type
     * will not catch the other. Lookups run top to bottom and stop at the first failure.
     */
    private FragmentProgramsBinding(@NonNull View rootView) {
        // The cast comes first, so a root that is not a FrameLayout fails with ClassCastException
        // before any lookup.
        this.rootView = (FrameLayout) rootView;
        includedBottom = IncludeTitleToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.includedBottom));
        spinner = ViewCompat.requireViewById(rootView, R.id.spinner);
        refresh = ViewCompat.requireViewById(rootView, R.id.refresh);
        recycler = ViewCompat.requireViewById(rootView, R.id.recycler);
        loader = ViewCompat.requireViewById(rootView, R.id.loader);
        noItemsFoundText = ViewCompat.requireViewById(rootView, R.id.noItemsFoundText);
        noNetworkView = NoNetworkBinding.bind(ViewCompat.requireViewById(rootView, R.id.noNetworkView));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws.
     */
    @NonNull
    public static FragmentProgramsBinding bind(@NonNull View rootView) {
        return new FragmentProgramsBinding(rootView);
    }
}
