/*
 * Binds the downloads list screen and does every lookup in the constructor. It stores the
 * LinearLayout root, a nested toolbar binding, the RecyclerView, a plain View for the no-downloads
 * group and a nested NoNetworkBinding for emptyState. bind only forwards to the constructor.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;

/**
 * The downloads list (fragment_download_list): toolbar, the items, the no-downloads message and
 * the state block.
 */
public final class FragmentDownloadListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final IncludeTitleToolbarBinding toolbarInclude;

    public final RecyclerView list;

    public final View noDownloadsGroup;

    public final NoNetworkBinding emptyState;

    private FragmentDownloadListBinding(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of the wrong type throws
        // ClassCastException before any missing id can be reported.
        this.rootView = (LinearLayout) rootView;
        // ViewCompat.requireViewById throws instead of returning null, so no null check or
        // resource-name message is needed. The first absent id of the four stops construction.
        toolbarInclude = IncludeTitleToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbarInclude));
        list = ViewCompat.requireViewById(rootView, R.id.list);
        noDownloadsGroup = ViewCompat.requireViewById(rootView, R.id.noDownloadsGroup);
        emptyState = NoNetworkBinding.bind(ViewCompat.requireViewById(rootView, R.id.emptyState));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws.
     */
    @NonNull
    public static FragmentDownloadListBinding bind(@NonNull View rootView) {
        return new FragmentDownloadListBinding(rootView);
    }
}
