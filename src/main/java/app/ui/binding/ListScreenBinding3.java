/*
 * Binds a list screen that combines a swipe-to-refresh list with a progress indicator, a message,
 * two buttons, two images, an empty-state include, a footer include and a bottom container. bind
 * walks eleven ID lookups in order inside a labeled block and builds the nested bindings for both
 * includes as soon as their views are found. The first null lookup breaks out, and the method
 * throws a NullPointerException that names that ID's resource. Otherwise every view goes to the
 * private constructor together with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding3 implements ViewBinding {
    /**
     * imageView comes from list_image and thumbnailImage from thumbnail_image. Both are
     * ImageViews, so only the constructor argument order keeps them apart.
     */
    public final ImageView imageView;

    public final IncludeEmptyStateBinding emptyStateInclude;

    public final IncludeFooterBinding footerInclude;

    /**
     * primaryButton and secondaryButton share a type; they come from primary_button and
     * secondary_button, and only the argument order in bind tells them apart.
     */
    public final MaterialButton primaryButton;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialButton secondaryButton;

    public final TextView messageText;

    public final CircularProgressIndicator progressIndicator;

    private final ConstraintLayout rootView;

    /**
     * Looked up last, so every other view must be present before its absence can be reported.
     */
    public final ConstraintLayout bottomLayout;

    public final ImageView thumbnailImage;

    private ListScreenBinding3(
            ConstraintLayout rootView,
            ImageView imageView,
            MaterialButton primaryButton,
            RecyclerView recyclerView,
            CircularProgressIndicator progressIndicator,
            TextView messageText,
            IncludeEmptyStateBinding emptyStateInclude,
            MaterialButton secondaryButton,
            ImageView thumbnailImage,
            SwipeRefreshLayout refreshLayout,
            IncludeFooterBinding footerInclude,
            ConstraintLayout bottomLayout
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.recyclerView = recyclerView;
        this.progressIndicator = progressIndicator;
        this.messageText = messageText;
        this.emptyStateInclude = emptyStateInclude;
        this.secondaryButton = secondaryButton;
        this.thumbnailImage = thumbnailImage;
        this.refreshLayout = refreshLayout;
        this.footerInclude = footerInclude;
        this.bottomLayout = bottomLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListScreenBinding3 bind(View rootView) {
        int id;
        // Every failed check below breaks here to reach the shared throw. Success returns from
        // inside the block, so the code after it runs only on failure.
        missingId:
        {
            id = ResourceIds.list_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.primary_button;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.progress_indicator;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ResourceIds.message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.empty_state_include;
            View emptyStateInclude = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateInclude == null) {
                break missingId;
            }
            // The empty-state include is bound before secondary_button and the later views are
            // checked, so a missing later view discards this binding along with the exception.
            IncludeEmptyStateBinding binding_emptyStateInclude = IncludeEmptyStateBinding.bind(emptyStateInclude);

            id = ResourceIds.secondary_button;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.thumbnail_image;
            ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ResourceIds.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.footer_include;
            View footerInclude = ViewBindings.findChildViewById(rootView, id);
            if (footerInclude == null) {
                break missingId;
            }
            IncludeFooterBinding binding_footerInclude = IncludeFooterBinding.bind(footerInclude);

            id = ResourceIds.bottom_layout;
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Twelve arguments in constructor order, which matches neither the field order nor the
            // lookup order. Pairs of equal type (two ImageViews, two MaterialButtons) compile even
            // if swapped, so keep them aligned by hand.
            return new ListScreenBinding3((ConstraintLayout) rootView, imageView, primaryButton,
                    recyclerView, progressIndicator, messageText, binding_emptyStateInclude,
                    secondaryButton, thumbnailImage, refreshLayout, binding_footerInclude,
                    bottomLayout);
        }
        // Example: a layout lacking refresh_layout passes eight lookups, breaks with id set to
        // ResourceIds.refresh_layout, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
