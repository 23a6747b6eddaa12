/*
 * Wraps an already inflated screen rooted in a ConstraintLayout that combines a progress
 * indicator, an image, a button, a title, a list and a footer with nested status and header
 * bindings. bind resolves required views by ID in a fixed order and builds the nested bindings
 * from their root views. It either returns an instance with every field set or throws naming the
 * first missing ID. The title and status lookups use the same IDs as ListScreenBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CircularProgressIndicator progressIndicator;

    public final ImageView imageView;

    public final MaterialButton actionButton;

    public final Guideline guideline;

    public final TextView titleText;

    /**
     * A nested binding built from the view under ResourceIds.u5.
     */
    public final NoNetworkBinding statusLayout;

    /**
     * The same object as the one getRoot returns, not a separate child view.
     */
    public final ConstraintLayout mainLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * A nested binding whose root is found under ResourceIds.sa, the header ID shared with the
     * list bindings.
     */
    public final HeaderToolbarBinding headerLayout;

    public final ConstraintLayout footerLayout;

    private ProgressScreenBinding(ConstraintLayout rootView,
                                  CircularProgressIndicator progressIndicator, ImageView imageView,
                                  MaterialButton actionButton, Guideline guideline, TextView titleText,
                                  NoNetworkBinding statusLayout, ConstraintLayout mainLayout,
                                  RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                                  HeaderToolbarBinding headerLayout, ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.guideline = guideline;
        this.titleText = titleText;
        this.statusLayout = statusLayout;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressScreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out with id holding the ID just tried. For example, if everything
        // up to the guideline is found but ResourceIds.s5 is not, the message names that resource.
        missingId: {
            id = ResourceIds.p1;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ResourceIds.l2;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.m2;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.o3;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.s5;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.u5;
            View statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }
            // Built as soon as its root is found, so an exception from NoNetworkBinding.bind
            // surfaces before the list, refresh layout, header or footer are looked up.
            NoNetworkBinding binding_statusLayout = NoNetworkBinding.bind(statusLayout);

            // Takes the root itself with no lookup, so it never triggers the missing-ID path. A
            // root that is not a ConstraintLayout throws ClassCastException here, before the later
            // lookups run.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = ResourceIds.F6;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.L9;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.sa;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // Any exception from HeaderToolbarBinding.bind propagates as it is and skips the
            // missing-ID message.
            HeaderToolbarBinding binding_headerLayout = HeaderToolbarBinding.bind(headerLayout);

            // The footer is checked last, so its absence is reported only when every earlier view,
            // including both nested bindings, was resolved.
            id = ResourceIds.Ba;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // This cast repeats the one made for mainLayout, so it cannot fail once that earlier
            // cast succeeded.
            return new ProgressScreenBinding((ConstraintLayout) rootView, progressIndicator, imageView,
                    actionButton, guideline, titleText, binding_statusLayout, mainLayout, recyclerView,
                    refreshLayout, binding_headerLayout, footerLayout);
        }
        // Resolves the failed ID to its resource name for the message; getResourceName throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
