/*
 * Binds the player screen: a ConstraintLayout root holding buttons, sliders, images, text and a
 * nested control-button section. bind searches for each child by ID in the constructor's argument
 * order and hands the controls subtree to ControlButtonsBinding.bind, so it becomes a binding of
 * its own. Everything is then passed to the private constructor. The play button is the only
 * lookup allowed to fail; every other absent view ends the search with a NullPointerException
 * naming its ID. Many fields are named differently from the IDs that fill them, so the lookup in
 * bind, not the field name, shows which layout view a field holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;

import app.res.ResourceIds;
import nl.obleria.npo.presentation.util.TopCropImageView;

public final class PlayerScreenBinding implements ViewBinding {
    /**
     * The root, cast to ConstraintLayout and exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with ID back_button.
     */
    @NonNull
    public final MaterialButton castButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Filled from poster_image.
     */
    @NonNull
    public final ShapeableImageView centralImage;

    // Not present in every variant of this layout.
    @Nullable
    public final MaterialButton playButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline guideline;

    /**
     * Filled from info_layout.
     */
    @NonNull
    public final ConstraintLayout liveContainer;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ShapeableImageView thumbnailImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Filled from progress_layout; startText below comes from elapsed_text.
     */
    @NonNull
    public final ConstraintLayout nowPlayingContainer;

    @NonNull
    public final TextView startText;

    @NonNull
    public final TextView durationText;

    /**
     * This is a binding object, not a view. bind finds the controls view and wraps it with
     * ControlButtonsBinding.bind, so that section's children are reached through this field.
     */
    @NonNull
    public final ControlButtonsBinding controls;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Filled from label_text. Like every field except playButton, it is required and never null.
     */
    @NonNull
    public final TextView optionalSubtitle;

    @NonNull
    public final TextView subtitle;

    /**
     * Filled from menu_button.
     */
    @NonNull
    public final MaterialButton queueButton;

    /**
     * Filled from volume_slider, while progressSlider comes from progress_slider. Both are
     * Sliders, so their order in the constructor call must not change.
     */
    @NonNull
    public final Slider seekbar;

    @NonNull
    public final Slider progressSlider;

    @NonNull
    public final Guideline guideline2;

    /**
     * Filled from description_text. nowPlayingText comes from footer_text, and titleContainer
     * comes from linear_layout.
     */
    @NonNull
    public final TextView programInfo;

    @NonNull
    public final TextView nowPlayingText;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * A ConstraintLayout found under the ID toolbar, not a toolbar widget.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    /**
     * Filled from background_image.
     */
    @NonNull
    public final TopCropImageView coverImage;

    /**
     * All 28 parameters are assigned by position. Many TextViews, Guidelines, Sliders and
     * ConstraintLayouts share a type, so a reordered argument in bind still compiles but binds a
     * field to the wrong view.
     */
    private PlayerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton castButton,
            @NonNull RecyclerView recyclerView, @NonNull ShapeableImageView centralImage,
            @Nullable MaterialButton playButton, @NonNull TextView titleText,
            @NonNull Guideline guideline, @NonNull ConstraintLayout liveContainer,
            @NonNull TextView ratingText, @NonNull ShapeableImageView thumbnailImage,
            @NonNull ImageView iconImage, @NonNull LottieAnimationView animationView,
            @NonNull ConstraintLayout nowPlayingContainer, @NonNull TextView startText,
            @NonNull TextView durationText, @NonNull ControlButtonsBinding controls,
            @NonNull ConstraintLayout bottomLayout, @NonNull TextView optionalSubtitle,
            @NonNull TextView subtitle, @NonNull MaterialButton queueButton,
            @NonNull Slider seekbar, @NonNull Slider progressSlider,
            @NonNull Guideline guideline2, @NonNull TextView programInfo,
            @NonNull TextView nowPlayingText, @NonNull LinearLayout titleContainer,
            @NonNull ConstraintLayout toolbar, @NonNull TopCropImageView coverImage) {
        this.rootView = rootView;
        this.castButton = castButton;
        this.recyclerView = recyclerView;
        this.centralImage = centralImage;
        this.playButton = playButton;
        this.titleText = titleText;
        this.guideline = guideline;
        this.liveContainer = liveContainer;
        this.ratingText = ratingText;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.nowPlayingContainer = nowPlayingContainer;
        this.startText = startText;
        this.durationText = durationText;
        this.controls = controls;
        this.bottomLayout = bottomLayout;
        this.optionalSubtitle = optionalSubtitle;
        this.subtitle = subtitle;
        this.queueButton = queueButton;
        this.seekbar = seekbar;
        this.progressSlider = progressSlider;
        this.guideline2 = guideline2;
        this.programInfo = programInfo;
        this.nowPlayingText = nowPlayingText;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerScreenBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // Each required lookup sets id before searching. When a check breaks out of this block,
        // the throw after it reports the ID just tried.
        missingId: {
            id = ResourceIds.back_button;
            MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.item_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.poster_image;
            ShapeableImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }

            // This lookup sets no id and has no null check. When the layout has no play_button,
            // null is stored and binding continues. Because id is untouched, a later failure still
            // reports the correct required view.
            MaterialButton playButton = ViewBindings.findChildViewById(rootView, ResourceIds.play_button);

            id = ResourceIds.player_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.player_guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.info_layout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ResourceIds.rating_text;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = ResourceIds.thumbnail_image;
            ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = ResourceIds.progress_layout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = ResourceIds.elapsed_text;
            TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
            if (elapsedText == null) {
                break missingId;
            }

            id = ResourceIds.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = ResourceIds.controls;
            // Found as a plain View because its own binding class performs the typed lookups of
            // its children.
            View controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }
            // This runs before the remaining lookups. If it throws for one of its own missing
            // children, this method exits at once, so the views after controls are never checked
            // and this method's own message is not produced.
            app.ui.binding.ControlButtonsBinding binding___controls = ControlButtonsBinding.bind(controls);

            id = ResourceIds.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.player_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.menu_button;
            MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.volume_slider;
            Slider volumeSlider = ViewBindings.findChildViewById(rootView, id);
            if (volumeSlider == null) {
                break missingId;
            }

            id = ResourceIds.progress_slider;
            Slider progressSlider = ViewBindings.findChildViewById(rootView, id);
            if (progressSlider == null) {
                break missingId;
            }

            id = ResourceIds.second_guideline;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = ResourceIds.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = ResourceIds.background_image;
            TopCropImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The argument order must match the constructor. For example, backButton lands in
            // castButton and volumeSlider lands in seekbar purely by position.
            return new PlayerScreenBinding((ConstraintLayout) rootView, backButton, recyclerView,
                    posterImage, playButton, titleText, guideline, infoLayout, ratingText,
                    thumbnailImage, iconImage, animationView, progressLayout, elapsedText,
                    durationText, binding___controls, bottomLayout, labelText, subtitleText,
                    menuButton, volumeSlider, progressSlider, guideline2, descriptionText,
                    footerText, linearLayout, overlayLayout, coverImage);
        }
        // getResourceName gives the full name, so a missing volume_slider is reported as
        // package:id/volume_slider. An ID unknown to these resources makes it throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
