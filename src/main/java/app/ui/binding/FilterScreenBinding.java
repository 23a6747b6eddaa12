/*
 * Binds a filter screen made of a chip bar, a list, two progress bars and an empty-state text.
 * bind performs fifteen ID lookups under the root, in a fixed order that differs from the field
 * order, and wraps the chip-row and footer includes in their own bindings. A null from any lookup
 * breaks out of the labeled block with id still set to that lookup's ID, and the method throws a
 * NullPointerException carrying the resource name. When every view is present, the private
 * constructor receives them together with the root, which bind casts to ConstraintLayout for
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FilterScreenBinding implements ViewBinding {

    public final HorizontalScrollView horizontalScroll;
    public final IncludeChipRowBinding chipRowInclude;

    public final ImageView imageView;

    public final ScrollView scrollView;

    public final ChipGroup chipGroup;

    public final Chip chipFeatured;

    public final Chip chipAll;

    /**
     * Shares its type with secondaryProgressBar, so the compiler cannot catch the two being
     * swapped. This one comes from progress_bar, the other from secondary_progress_bar.
     */
    public final ContentLoadingProgressBar progressBar;

    /**
     * Filled from the filter_list ID, not from a shared recycler ID.
     */
    public final RecyclerView recyclerView;

    public final ContentLoadingProgressBar secondaryProgressBar;

    public final IncludeFooterBinding footerInclude;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView emptyText;

    public final MaterialDivider divider;

    private final ConstraintLayout rootView;

    /**
     * Called only from bind. The root comes first, and the remaining parameters follow the lookup
     * order.
     */
    private FilterScreenBinding(
            ConstraintLayout rootView,
            ContentLoadingProgressBar progressBar,
            MaterialDivider divider,
            Chip chipAll,
            ChipGroup chipGroup,
            HorizontalScrollView horizontalScroll,
            ScrollView scrollView,
            Chip chipFeatured,
            RecyclerView recyclerView,
            IncludeChipRowBinding chipRowInclude,
            ImageView imageView,
            TextView titleText,
            TextView subtitleText,
            ContentLoadingProgressBar secondaryProgressBar,
            TextView emptyText,
            IncludeFooterBinding footerInclude
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.divider = divider;
        this.chipAll = chipAll;
        this.chipGroup = chipGroup;
        this.horizontalScroll = horizontalScroll;
        this.scrollView = scrollView;
        this.chipFeatured = chipFeatured;
        this.recyclerView = recyclerView;
        this.chipRowInclude = chipRowInclude;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryProgressBar = secondaryProgressBar;
        this.emptyText = emptyText;
        this.footerInclude = footerInclude;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FilterScreenBinding bind(View rootView) {
        // Tracks the ID of the current lookup and is assigned just before each find call, so the
        // failure path can name the view that was missing.
        int id;
        missingId:
        {
            id = ResourceIds.progress_bar;
            // A view found under this ID but of a different type makes the cast throw
            // ClassCastException, which bypasses the missing-view message.
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.filter_divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.chip_all;
            Chip chipAll = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (chipAll == null) {
                break missingId;
            }

            id = ResourceIds.chip_group;
            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = ResourceIds.horizontal_scroll;
            HorizontalScrollView horizontalScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (horizontalScroll == null) {
                break missingId;
            }

            id = ResourceIds.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.chip_featured;
            Chip chipFeatured = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (chipFeatured == null) {
                break missingId;
            }

            id = ResourceIds.filter_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.chip_row_include;
            View chipRowInclude = ViewBindings.findChildViewById(rootView, id);
            if (chipRowInclude == null) {
                break missingId;
            }
            // The chip row is bound as soon as it is found. The image, the two texts, the
            // secondary bar, the empty text and the footer are still looked up afterwards and can
            // still fail.
            IncludeChipRowBinding binding_chipRowInclude = IncludeChipRowBinding.bind(chipRowInclude);

            id = ResourceIds.filter_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.filter_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.filter_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.secondary_progress_bar;
            ContentLoadingProgressBar secondaryProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (secondaryProgressBar == null) {
                break missingId;
            }

            id = ResourceIds.empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.footer_include;
            View footerInclude = ViewBindings.findChildViewById(rootView, id);
            if (footerInclude == null) {
                break missingId;
            }
            IncludeFooterBinding binding_footerInclude = IncludeFooterBinding.bind(footerInclude);

            // Sixteen arguments, several of them of identical type (two chips, two progress bars,
            // three text views). A swapped pair still compiles, so the order has to be checked
            // against the constructor by hand.
            return new FilterScreenBinding((ConstraintLayout) rootView, progressBar, divider,
                    chipAll, chipGroup, horizontalScroll, scrollView, chipFeatured, recyclerView,
                    binding_chipRowInclude, imageView, titleText, subtitleText,
                    secondaryProgressBar, emptyText, binding_footerInclude);
        }
        // Example: a layout without the secondary bar passes the first twelve lookups, breaks at
        // secondary_progress_bar, and reports that ID's resource name. Nothing built before the
        // failure is kept.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
