/*
 * Binds a frame-layout container that holds a fragment host and a Lottie loading animation. No
 * inflate is offered, so the layout must already exist. bind finds both children and builds the
 * binding, or throws with the resource name of whichever lookup failed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.fragment.app.FragmentContainerView;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LottieAnimationView loadingBar;
    public final FragmentContainerView fragmentContainer;

    private ContainerBinding(
            FrameLayout rootView,
            FragmentContainerView fragmentContainer,
            LottieAnimationView loadingBar) {
        this.rootView = rootView;
        // Holds the view found under loading_bar; in bind it is the local named progressBar.
        this.loadingBar = loadingBar;
        this.fragmentContainer = fragmentContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast only after both children are found. A missing child is therefore reported
     * before any ClassCastException for a root that is not a FrameLayout.
     */
    public static ContainerBinding bind(View view) {
        int id = ResourceIds.fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainer != null) {
            id = ResourceIds.loading_bar;
            LottieAnimationView progressBar = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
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
