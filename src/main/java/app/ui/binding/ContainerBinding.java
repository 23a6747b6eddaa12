package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;

import app.res.ResourceIds;
import I1.a_2;
import I1.b_2;

/**
 * Root is a FrameLayout holding a fragment container and a loading bar, and both are required.
 */
public final class ContainerBinding implements a_2 {
    private final FrameLayout rootView;
    public final ContentLoadingProgressBar loadingBar;
    public final FragmentContainerView fragmentContainer;

    /**
     * fragmentContainer comes before loadingBar here, the reverse of the field order.
     */
    private ContainerBinding(
            FrameLayout rootView,
            FragmentContainerView fragmentContainer,
            ContentLoadingProgressBar loadingBar) {
        this.rootView = rootView;
        this.loadingBar = loadingBar;
        this.fragmentContainer = fragmentContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root cast is the last step. A missing child is therefore reported before a wrong root
     * type.
     */
    public static ContainerBinding bind(View view) {
        int id = ResourceIds.fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) b_2.a(view, id);
        if (fragmentContainer != null) {
            id = ResourceIds.loading_bar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) b_2.a(view, id);
            if (progressBar != null) {
                return new ContainerBinding(
                        (FrameLayout) view,
                        fragmentContainer,
                        progressBar);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
