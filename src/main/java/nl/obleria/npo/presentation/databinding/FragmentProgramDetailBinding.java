/*
 * Binds an already inflated fragment_program_detail root, which must be a FrameLayout, and offers
 * bind but no inflate. bind resolves four ids in order, building nested bindings for the two
 * include layouts and the no-network view as soon as each is found, and keeps pager as a plain
 * ViewPager2. The first missing id ends the search and is named in the thrown exception.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.NoNetworkBinding;

/**
 * The programme detail page (fragment_program_detail): toolbar, header with tabs, pager and no-network cover.
 */
public final class FragmentProgramDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Holds the IncludeProgramDetailToolbarBinding found under the includedBottom id.
     */
    public final IncludeProgramDetailToolbarBinding includedBottom;

    /**
     * Holds the IncludeProgramDetailHeaderBinding found under the includedTab id.
     */
    public final IncludeProgramDetailHeaderBinding includedTab;

    public final ViewPager2 pager;

    public final NoNetworkBinding noNetworkView;

    private FragmentProgramDetailBinding(@NonNull FrameLayout rootView,
            @NonNull IncludeProgramDetailToolbarBinding includedBottom,
            @NonNull IncludeProgramDetailHeaderBinding includedTab,
            @NonNull ViewPager2 pager,
            @NonNull NoNetworkBinding noNetworkView) {
        this.rootView = rootView;
        this.includedBottom = includedBottom;
        this.includedTab = includedTab;
        this.pager = pager;
        this.noNetworkView = noNetworkView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static FragmentProgramDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The R class is written out in full because this file does not import it. Each id is
            // stored before its lookup so the throw below names whichever one failed.
            id = nl.obleria.npo.R.id.includedBottom;
            View includedBottomView = ViewBindings.findChildViewById(rootView, id);
            if (includedBottomView == null) {
                break missingId;
            }
            // The nested bind runs before the next id is looked up, so anything it throws surfaces
            // ahead of a missing pager or noNetworkView.
            IncludeProgramDetailToolbarBinding includedBottom = IncludeProgramDetailToolbarBinding.bind(includedBottomView);

            id = nl.obleria.npo.R.id.includedTab;
            View includedTabView = ViewBindings.findChildViewById(rootView, id);
            if (includedTabView == null) {
                break missingId;
            }
            IncludeProgramDetailHeaderBinding includedTab = IncludeProgramDetailHeaderBinding.bind(includedTabView);

            id = nl.obleria.npo.R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.noNetworkView;
            View noNetworkViewView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkViewView == null) {
                break missingId;
            }
            NoNetworkBinding noNetworkView = NoNetworkBinding.bind(noNetworkViewView);

            return new FragmentProgramDetailBinding((FrameLayout) rootView, includedBottom, includedTab, pager, noNetworkView);
        }
        // Reached only through a break, with id still naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
