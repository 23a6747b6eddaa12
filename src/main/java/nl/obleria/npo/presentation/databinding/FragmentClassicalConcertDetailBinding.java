/*
 * Holds the views of the classical concert detail screen under a FrameLayout root; four parts are
 * nested concert detail block bindings and one is a NoNetworkBinding. inflate builds the view tree
 * from fragment_classical_concert_detail and hands it to bind. bind finds each part in a fixed
 * order, binds each nested block as soon as its view is found, and throws naming the first missing
 * id. A nested bind may instead throw its own NullPointerException naming an id inside that block.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.NoNetworkBinding;

/**
 * View binding of fragment_classical_concert_detail.xml (ClassicalConcertDetailFragment).
 */
public final class FragmentClassicalConcertDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentWrapper;

    /**
     * bottomBlock holds a ConcertDetailToolbarBinding while toolbarHeader holds a
     * ConcertDetailInfoBinding: the field names follow the layout ids, not the binding classes.
     */
    @NonNull
    public final ConcertDetailToolbarBinding bottomBlock;

    @NonNull
    public final ConcertDetailStateBlockBinding stateBlock;

    @NonNull
    public final ConcertDetailInfoBinding toolbarHeader;

    @NonNull
    public final ConcertDetailFilterBlockBinding filterBlock;

    @NonNull
    public final LinearLayout playAllContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NoNetworkBinding noNetworkView;

    @NonNull
    public final ProgressBar loader;

    private FragmentClassicalConcertDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentWrapper, @NonNull ConcertDetailToolbarBinding bottomBlock, @NonNull ConcertDetailStateBlockBinding stateBlock, @NonNull ConcertDetailInfoBinding toolbarHeader, @NonNull ConcertDetailFilterBlockBinding filterBlock, @NonNull LinearLayout playAllContainer, @NonNull RecyclerView recyclerView, @NonNull NoNetworkBinding noNetworkView, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.contentWrapper = contentWrapper;
        this.bottomBlock = bottomBlock;
        this.stateBlock = stateBlock;
        this.toolbarHeader = toolbarHeader;
        this.filterBlock = filterBlock;
        this.playAllContainer = playAllContainer;
        this.recyclerView = recyclerView;
        this.noNetworkView = noNetworkView;
        this.loader = loader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassicalConcertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the inflater returns the layout's own root rather
        // than parent; that root is what bind needs.
        View root = inflater.inflate(nl.obleria.npo.R.layout.fragment_classical_concert_detail, parent, false);
        // Attaching is done by hand after inflation. With attachToParent false, the root is
        // returned detached and adding it is left to the caller.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if bind throws when attachToParent is true, the root
        // stays attached to parent.
        return bind(root);
    }

    /**
     * Looks up each view by its id below rootView; the first one missing is named in the
     * exception.
     */
    @NonNull
    public static FragmentClassicalConcertDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.concert_content_wrapper;
            LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contentWrapper == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_bottom_block;
            // Found as a plain View and passed to the nested bind, which casts it to FrameLayout.
            View bottomBlockView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBlockView == null) {
                break missingId;
            }
            // The nested bind searches only below bottomBlockView, so its three ids must sit
            // inside that block.
            ConcertDetailToolbarBinding bottomBlock = ConcertDetailToolbarBinding.bind(bottomBlockView);

            id = nl.obleria.npo.R.id.concert_state_block;
            View stateBlockView = ViewBindings.findChildViewById(rootView, id);
            if (stateBlockView == null) {
                break missingId;
            }
            ConcertDetailStateBlockBinding stateBlock = ConcertDetailStateBlockBinding.bind(stateBlockView);

            id = nl.obleria.npo.R.id.concert_toolbar_header;
            View toolbarHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarHeaderView == null) {
                break missingId;
            }
            // Each nested bind runs right after its view is found and before the next lookup, so a
            // block with a missing inner view fails before later outer views are checked. For
            // example, if concert_toolbar_header exists but lacks concert_value_nine, the message
            // names concert_value_nine even when concert_loader is missing too.
            ConcertDetailInfoBinding toolbarHeader = ConcertDetailInfoBinding.bind(toolbarHeaderView);

            id = nl.obleria.npo.R.id.concert_filter_block;
            View filterBlockView = ViewBindings.findChildViewById(rootView, id);
            if (filterBlockView == null) {
                break missingId;
            }
            ConcertDetailFilterBlockBinding filterBlock = ConcertDetailFilterBlockBinding.bind(filterBlockView);

            id = nl.obleria.npo.R.id.concert_play_all_container;
            LinearLayout playAllContainer = ViewBindings.findChildViewById(rootView, id);
            if (playAllContainer == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_no_network_view;
            View noNetworkViewView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkViewView == null) {
                break missingId;
            }
            // NoNetworkBinding comes from another package; it is bound from the found view in the
            // same way as the concert blocks.
            NoNetworkBinding noNetworkView = NoNetworkBinding.bind(noNetworkViewView);

            id = nl.obleria.npo.R.id.concert_loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The root is cast last, after every lookup and nested bind succeeded; a root that is
            // not a FrameLayout throws ClassCastException.
            return new FragmentClassicalConcertDetailBinding((FrameLayout) rootView, contentWrapper, bottomBlock, stateBlock, toolbarHeader, filterBlock, playAllContainer, recyclerView, noNetworkView, loader);
        }
        // Reached only through a break in this method; a failure inside a nested bind has already
        // thrown before reaching this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
