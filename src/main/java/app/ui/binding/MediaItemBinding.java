/*
 * Binds the media_item row layout: a constraint layout root holding icons, a divider, frame
 * containers, two circular progress indicators, a Lottie animation, a button, a card and three
 * texts. inflate creates the row and passes it to bind. bind looks up sixteen children in a fixed
 * order and builds the binding only if every one is found; the first miss ends the chain and is
 * reported by resource name. Fields are filled by position, so several hold views whose IDs differ
 * from the field names; the comments on each field record where it comes from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the view found under card.
     */
    public final MaterialCardView statusIndicator;
    /**
     * The same object as rootView; both come from the single cast of the root in bind.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Holds the view found under container.
     */
    public final FrameLayout moreButton;
    /**
     * Holds the view found under action, which in this layout must be a FrameLayout.
     */
    public final FrameLayout progressContainer;
    /**
     * Holds the view found under overlay.
     */
    public final FrameLayout downloadButton;
    /**
     * Holds the view found under badge.
     */
    public final ImageView bigIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Holds the view found under thumbnail.
     */
    public final ImageView downloadDeleteImage;
    public final MaterialDivider divider;
    /**
     * Holds the view found under play_icon.
     */
    public final ImageView downloadImage;
    public final ImageView actionIcon;
    /**
     * Holds the view found under animation.
     */
    public final LottieAnimationView playingAnimation;
    public final TextView durationText;
    /**
     * Holds the view found under loader, distinct from downloadProgressBar although both are
     * CircularProgressIndicators.
     */
    public final CircularProgressIndicator loader;
    /**
     * Holds the view found under spinner.
     */
    public final CircularProgressIndicator downloadProgressBar;
    /**
     * Holds the view found under action_button.
     */
    public final MaterialButton queueButton;

    /**
     * Eighteen positional parameters, many of the same type (five ImageViews, three FrameLayouts,
     * three TextViews, two CircularProgressIndicators, two ConstraintLayouts). A reorder in bind
     * compiles and silently moves views between fields, so this list and the argument list must
     * change together.
     */
    private MediaItemBinding(
            ConstraintLayout rootView,
            ImageView bigIcon,
            MaterialDivider divider,
            FrameLayout moreButton,
            ImageView downloadDeleteImage,
            ImageView downloadImage,
            CircularProgressIndicator loader,
            ConstraintLayout contentLayout,
            FrameLayout progressContainer,
            LottieAnimationView playingAnimation,
            CircularProgressIndicator downloadProgressBar,
            FrameLayout downloadButton,
            ImageView actionIcon,
            MaterialButton queueButton,
            MaterialCardView statusIndicator,
            TextView titleText,
            TextView subtitleText,
            TextView durationText) {
        this.rootView = rootView;
        this.bigIcon = bigIcon;
        this.divider = divider;
        this.moreButton = moreButton;
        this.downloadDeleteImage = downloadDeleteImage;
        this.downloadImage = downloadImage;
        this.loader = loader;
        this.contentLayout = contentLayout;
        this.progressContainer = progressContainer;
        this.playingAnimation = playingAnimation;
        this.downloadProgressBar = downloadProgressBar;
        this.downloadButton = downloadButton;
        this.actionIcon = actionIcon;
        this.queueButton = queueButton;
        this.statusIndicator = statusIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; with
        // attachToParent true, parent must not be null because addView is called on it.
        View view = inflater.inflate(LayoutIds2.media_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each found child is cast to its expected type, so a layout that gives one of these IDs to a
     * different widget fails with ClassCastException instead of the message below.
     */
    public static MediaItemBinding bind(View view) {
        int id = ResourceIds.badge;
        ImageView badge = (ImageView) ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = ResourceIds.divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = ResourceIds.container;
                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = ResourceIds.thumbnail;
                    ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (thumbnail != null) {
                        id = ResourceIds.play_icon;
                        ImageView playIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (playIcon != null) {
                            id = ResourceIds.loader;
                            CircularProgressIndicator loader = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                            if (loader != null) {
                                // The root is cast rather than looked up, since findChildViewById
                                // searches only below the given view. Coming midway through the
                                // chain, a non-ConstraintLayout root fails after the first six
                                // children are found but before the rest are checked.
                                ConstraintLayout contentLayout = (ConstraintLayout) view;
                                id = ResourceIds.action;
                                // The action ID is also used by other layouts in this package as a
                                // MaterialButton. Here it must be a FrameLayout, because each
                                // binding casts according to its own layout.
                                FrameLayout actionContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (actionContainer != null) {
                                    id = ResourceIds.animation;
                                    LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                                    if (animation != null) {
                                        id = ResourceIds.spinner;
                                        // A second CircularProgressIndicator, separate from
                                        // loader; the two IDs must stay distinct or both fields
                                        // would resolve to the same view.
                                        CircularProgressIndicator spinner = (CircularProgressIndicator) ViewBindings.findChildViewById(view,
                                                id);
                                        if (spinner != null) {
                                            id = ResourceIds.overlay;
                                            FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (overlay != null) {
                                                id = ResourceIds.action_icon;
                                                ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (actionIcon != null) {
                                                    id = ResourceIds.action_button;
                                                    // action_button is a different ID from action above;
                                                    // this one must be a MaterialButton.
                                                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                    if (actionButton != null) {
                                                        id = ResourceIds.card;
                                                        // Looked up by ID like the other children. Unlike
                                                        // the card bindings in this package, the card here
                                                        // is a child, not the root.
                                                        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                                                        if (card != null) {
                                                            id = ResourceIds.title_text;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (titleText != null) {
                                                                id = ResourceIds.subtitle_text;
                                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (subtitleText != null) {
                                                                    id = ResourceIds.duration_text;
                                                                    TextView durationText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (durationText != null) {
                                                                        // contentLayout is passed twice, as the root and as
                                                                        // the contentLayout field, so both refer to one
                                                                        // object.
                                                                        return new MediaItemBinding(
                                                                                contentLayout,
                                                                                badge,
                                                                                divider,
                                                                                container,
                                                                                thumbnail,
                                                                                playIcon,
                                                                                loader,
                                                                                contentLayout,
                                                                                actionContainer,
                                                                                animation,
                                                                                spinner,
                                                                                overlay,
                                                                                actionIcon,
                                                                                actionButton,
                                                                                card,
                                                                                titleText,
                                                                                subtitleText,
                                                                                durationText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is reassigned before each lookup, so the message names the first absent child: with
        // everything up to spinner found but overlay missing, it reports overlay.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
