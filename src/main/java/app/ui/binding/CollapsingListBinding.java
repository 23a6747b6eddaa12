/*
 * Binds a list screen built around a collapsing app bar. bind looks up eight views under the root
 * in a fixed order and turns the toolbar, empty-state and footer includes into their own bindings
 * on the way. The first ID that yields null ends the labeled block, and its resource name goes
 * into a NullPointerException. Otherwise the private constructor stores everything in public final
 * fields. getRoot returns the root after bind has cast it to ConstraintLayout, so a layout with
 * another root type cannot be bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CollapsingListBinding implements ViewBinding {
    public final AppBarLayout appBar;
    /**
     * Both include fields hold nested bindings instead of the raw include views; the inner views
     * are reached through these objects.
     */
    public final IncludeEmptyStateBinding emptyStateInclude;

    public final IncludeFooterBinding footerInclude;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinator;

    public final RecyclerView recyclerView;

    public final ContentLoadingProgressBar progressBar;

    private final ConstraintLayout rootView;

    public final IncludeToolbarBinding toolbarInclude;

    private CollapsingListBinding(
            ConstraintLayout rootView,
            AppBarLayout appBar,
            ContentLoadingProgressBar progressBar,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator,
            IncludeToolbarBinding toolbarInclude,
            RecyclerView recyclerView,
            IncludeEmptyStateBinding emptyStateInclude, IncludeFooterBinding footerInclude
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.toolbarInclude = toolbarInclude;
        this.recyclerView = recyclerView;
        this.emptyStateInclude = emptyStateInclude;
        this.footerInclude = footerInclude;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CollapsingListBinding bind(View rootView) {
        int id;
        // The labeled block replaces deep nesting. Every failed check breaks out to the shared
        // throw below, while a full set of views returns from inside, so the code after the block
        // runs only on failure.
        missingId:
        {
            id = ResourceIds.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.progress_bar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ResourceIds.coordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            // Bound right after its null check, before recycler_view and the later includes are
            // looked up. If a later view is missing, this binding is discarded along with the
            // exception.
            IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.empty_state_include;
            View emptyStateInclude = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateInclude == null) {
                break missingId;
            }
            IncludeEmptyStateBinding binding_emptyStateInclude = IncludeEmptyStateBinding.bind(emptyStateInclude);

            id = ResourceIds.footer_include;
            View footerInclude = ViewBindings.findChildViewById(rootView, id);
            if (footerInclude == null) {
                break missingId;
            }
            IncludeFooterBinding binding_footerInclude = IncludeFooterBinding.bind(footerInclude);

            // Argument order follows the constructor parameters, which differs from the order of
            // the field declarations.
            return new CollapsingListBinding((ConstraintLayout) rootView, appBar, progressBar,
                    collapsingToolbar, coordinator, binding_toolbarInclude, recyclerView,
                    binding_emptyStateInclude, binding_footerInclude);
        }
        // Example: if only footer_include is missing, id still holds ResourceIds.footer_include
        // and the message names that resource. The toolbar and empty-state bindings already built
        // are dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
