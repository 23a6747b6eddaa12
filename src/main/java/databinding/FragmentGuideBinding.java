/*
 * Gives typed access to the guide screen, built from an existing FrameLayout root through bind.
 * The toolbar and the no-network view are included layouts: each include id is found first, and
 * its root is handed to its own binding. The date, list, loader and empty-text views are plain
 * fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.databinding.IncludeTitleToolbarBinding;

/**
 * The guide (fragment_guide): toolbar, the date button, the day's broadcasts and the loading,
 * empty and no-network states.
 */
public final class FragmentGuideBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final IncludeTitleToolbarBinding toolbarLayout;

    public final TextView date;

    public final RecyclerView recyclerView;

    public final View loader;

    public final TextView noItemsFoundText;

    public final NoNetworkBinding noNetworkView;

    private FragmentGuideBinding(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a FrameLayout.
        this.rootView = (FrameLayout) rootView;
        toolbarLayout = IncludeTitleToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbarLayout));
        date = ViewCompat.requireViewById(rootView, R.id.date);
        recyclerView = ViewCompat.requireViewById(rootView, R.id.recyclerView);
        // loader is typed as a plain View, so only View methods reach it without a cast.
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
    public static FragmentGuideBinding bind(@NonNull View rootView) {
        return new FragmentGuideBinding(rootView);
    }
}
