/*
 * Wraps an already inflated card layout rooted in a ConstraintLayout and exposes twenty-three
 * descendant views through public fields. bind is the only way to create an instance. It looks up
 * each required view by ID in a fixed order, throws an exception naming the first one missing, and
 * accepts two optional views that may be null. Several local names in bind differ from the field
 * names, so each value reaches its field by constructor position, not by name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import nl.obleria.npo.presentation.util.TopCropImageView;

public final class ItemDetailCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the button found under ResourceIds.w0, which bind calls primaryButton.
     */
    public final MaterialButton castButton;

    public final RecyclerView recyclerView;

    /**
     * May be null, because bind stores this lookup without a presence check.
     */
    public final MaterialButton secondaryButton;

    public final TextView titleText;

    public final Guideline startGuideline;

    /**
     * Receives the view that bind calls imageView, found under ResourceIds.x4.
     */
    public final ImageView songImage;

    /**
     * Receives the view bind calls leftPanel, found under ResourceIds.F5; nowPlayingContainer
     * below receives rightPanel, found under ResourceIds.V5.
     */
    public final LinearLayout toolbar;

    public final LinearLayout nowPlayingContainer;

    /**
     * Receives the view bind calls frameContainer, found under ResourceIds.G6.
     */
    public final FrameLayout videoContainer;

    /**
     * May be null, like secondaryButton, since its lookup is optional.
     */
    public final MaterialCardView materialCard;

    public final TextView subtitleText;

    public final TextView bodyText;

    public final NestedScrollView scrollView;

    public final TextView captionText;

    public final ImageView thumbnailImage;

    public final CardView cardContainer;

    /**
     * Receives the view bind calls durationText, found under ResourceIds.m9.
     */
    public final TextView summary;

    public final Guideline endGuideline;

    public final TextView ratingText;

    /**
     * Receives the view bind calls dateText (ResourceIds.ea); playingLabel below receives
     * labelText (ResourceIds.fa).
     */
    public final TextView songText;

    public final TextView playingLabel;

    public final ConstraintLayout footerLayout;

    public final TopCropImageView topCropImage;

    /**
     * Arguments are matched to bind's locals by position. Reordering either list swaps views of
     * the same type, such as the many TextViews, and still compiles.
     */
    private ItemDetailCardBinding(ConstraintLayout rootView, MaterialButton castButton,
                                  RecyclerView recyclerView, MaterialButton secondaryButton, TextView titleText,
                                  Guideline startGuideline, ImageView songImage, LinearLayout toolbar,
                                  LinearLayout nowPlayingContainer, FrameLayout videoContainer,
                                  MaterialCardView materialCard, TextView subtitleText, TextView bodyText,
                                  NestedScrollView scrollView, TextView captionText,
                                  ImageView thumbnailImage, CardView cardContainer,
                                  TextView summary, Guideline endGuideline,
                                  TextView ratingText, TextView songText, TextView playingLabel,
                                  ConstraintLayout footerLayout, TopCropImageView topCropImage) {
        this.rootView = rootView;
        this.castButton = castButton;
        this.recyclerView = recyclerView;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.songImage = songImage;
        this.toolbar = toolbar;
        this.nowPlayingContainer = nowPlayingContainer;
        this.videoContainer = videoContainer;
        this.materialCard = materialCard;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.scrollView = scrollView;
        this.captionText = captionText;
        this.thumbnailImage = thumbnailImage;
        this.cardContainer = cardContainer;
        this.summary = summary;
        this.endGuideline = endGuideline;
        this.ratingText = ratingText;
        this.songText = songText;
        this.playingLabel = playingLabel;
        this.footerLayout = footerLayout;
        this.topCropImage = topCropImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only entry point, so callers inflate the layout themselves and pass its root
     * here.
     */
    @NonNull
    public static ItemDetailCardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed required lookup breaks out with id still holding that view's ID, so the message
        // names the first missing required view.
        missingId: {
            id = ResourceIds.w0;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.i1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Optional view, may be absent in some layout variants
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, ResourceIds.P1);

            // The optional lookup above does not write id, so a null secondaryButton never reaches
            // the throw. id still holds ResourceIds.i1 until it is overwritten here.
            id = ResourceIds.j2;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.K2;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ResourceIds.x4;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.F5;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = ResourceIds.V5;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = ResourceIds.G6;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // Optional view, may be absent in some layout variants
            MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, ResourceIds.H6);

            // The optional materialCard lookup above also leaves id untouched, so only required
            // views can trigger the exception.
            id = ResourceIds.P6;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.o7;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ResourceIds.p8;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.j9;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.k9;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ResourceIds.l9;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = ResourceIds.m9;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = ResourceIds.x9;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ResourceIds.J9;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = ResourceIds.ea;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResourceIds.fa;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.pa;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.ua;
            TopCropImageView topCropImage = ViewBindings.findChildViewById(rootView, id);
            if (topCropImage == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a ConstraintLayout; any other type throws
            // ClassCastException here, after all required children were found.
            return new ItemDetailCardBinding((ConstraintLayout) rootView, primaryButton, recyclerView,
                    secondaryButton, titleText, startGuideline, imageView, leftPanel, rightPanel,
                    frameContainer, materialCard, subtitleText, bodyText, scrollView, captionText,
                    thumbnailImage, cardContainer, durationText, endGuideline, ratingText, dateText,
                    labelText, footerLayout, topCropImage);
        }
        // Builds the message from the resource name of the failed ID. getResourceName throws
        // Resources.NotFoundException for an ID that is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
