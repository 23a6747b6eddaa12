/*
 * Wraps an already inflated list screen rooted in a ConstraintLayout: a RecyclerView, a progress
 * indicator, a title, a SwipeRefreshLayout and two nested bindings. bind looks up each view by ID
 * in a fixed order and builds the nested NoNetworkBinding and HeaderToolbarBinding from their root
 * views. It either returns every reference populated or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final CircularProgressIndicator progressIndicator;

    public final TextView titleText;

    /**
     * A nested binding built from the view under ResourceIds.u5, not a view itself.
     */
    public final NoNetworkBinding stateLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final HeaderToolbarBinding headerLayout;

    private ListScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView,
                              CircularProgressIndicator progressIndicator, TextView titleText,
                              NoNetworkBinding stateLayout, SwipeRefreshLayout refreshLayout,
                              HeaderToolbarBinding headerLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressIndicator = progressIndicator;
        this.titleText = titleText;
        this.stateLayout = stateLayout;
        this.refreshLayout = refreshLayout;
        this.headerLayout = headerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out with id holding the ID just tried, so the message names the
        // first missing view and no later lookup runs.
        missingId: {
            id = ResourceIds.m4;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.t4;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ResourceIds.s5;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.u5;
            View stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }
            // Built before the remaining lookups, so any exception from NoNetworkBinding.bind
            // surfaces before refreshLayout or the header are checked.
            NoNetworkBinding binding_stateLayout = NoNetworkBinding.bind(stateLayout);

            id = ResourceIds.C7;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The same ID is used for the header in ListHeaderBinding and ProgressScreenBinding,
            // and each of them binds it through HeaderToolbarBinding.
            id = ResourceIds.sa;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderToolbarBinding binding_headerLayout = HeaderToolbarBinding.bind(headerLayout);

            // The root must itself be a ConstraintLayout; any other type throws ClassCastException
            // after all lookups succeed.
            return new ListScreenBinding((ConstraintLayout) rootView, recyclerView, progressIndicator,
                    titleText, binding_stateLayout, refreshLayout, binding_headerLayout);
        }
        // Converts the failed ID to its resource name; getResourceName throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
