/*
 * Holds a broadcast detail page's views under a FrameLayout root: two include bindings, the
 * collapsing toolbar, the item list and a NoNetworkBinding. The constructor finds each view with
 * ViewCompat.requireViewById and, for includes, passes the found view to that binding's bind. bind
 * is the only public way to create one.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.NoNetworkBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import nl.obleria.npo.R;

/**
 * A broadcast's detail page (fragment_broadcast_detail): toolbar, the collapsing header and the
 * list of the broadcast's items.
 */
public final class FragmentBroadcastDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final IncludeProgramDetailToolbarBinding toolbarInclude;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final IncludeBroadcastDetailHeaderBinding header;

    public final RecyclerView list;

    public final NoNetworkBinding noNetworkView;

    /**
     * requireViewById throws IllegalArgumentException on the first missing id, which stops
     * construction at that step. Unlike ViewBindings.findChildViewById, it also matches rootView
     * itself.
     */
    private FragmentBroadcastDetailBinding(@NonNull View rootView) {
        // The cast comes first, so a root that is not a FrameLayout fails before any lookup runs.
        this.rootView = (FrameLayout) rootView;
        toolbarInclude = IncludeProgramDetailToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbarInclude));
        collapsingToolbar = ViewCompat.requireViewById(rootView, R.id.collapsingToolbar);
        header = IncludeBroadcastDetailHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.header));
        list = ViewCompat.requireViewById(rootView, R.id.list);
        noNetworkView = NoNetworkBinding.bind(ViewCompat.requireViewById(rootView, R.id.noNetworkView));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBroadcastDetailBinding bind(@NonNull View rootView) {
        return new FragmentBroadcastDetailBinding(rootView);
    }
}
