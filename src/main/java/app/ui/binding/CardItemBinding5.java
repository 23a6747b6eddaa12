/*
 * Holds typed references to the twenty child views of a card layout whose root is a LinearLayout,
 * so callers can reach them without their own findViewById calls. The static bind method is the
 * only way to build an instance, because the constructor is private. It looks up each view by
 * resource id beneath the given root, casts it to the expected widget type and passes all of them
 * to that constructor. A missing view makes bind throw instead of returning a partly filled
 * object, so every public field of a built instance is non-null. There is no inflate method, so
 * the caller must inflate the layout and hand its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nl.obleria.npo.presentation.util.ReadMoreTextView;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding5 implements ViewBinding {
    /**
     * The view passed to bind and returned by getRoot. It is not one of the looked-up children,
     * because findChildViewById searches only beneath it.
     */
    private final LinearLayout rootView;
    public final TextView labelText;
    public final FrameLayout imageContainer;
    public final ImageView imageView;
    public final ImageView overlayImage;
    /**
     * Filled from id cardImageProgress. The card has a second CircularProgressIndicator,
     * playProgress, under a different id.
     */
    public final CircularProgressIndicator imageProgress;
    /**
     * Filled from the unprefixed id image, which PlayerBinding and ProfileBinding also look up as
     * a ShapeableImageView. Here only an ImageView is required.
     */
    public final ImageView image;
    public final CardView imageCard;
    public final FrameLayout mediaContainer;
    public final LottieAnimationView animationView;
    /**
     * Filled from id playStatusText, not from the statusText id that PlayerBinding reads.
     */
    public final TextView statusText;
    public final CircularProgressIndicator playProgress;
    public final FrameLayout playContainer;
    public final ImageView playIcon;
    public final MaterialButton actionButton;
    public final TextView subtitleText;
    /**
     * The view under cardDescription must be a ReadMoreTextView or a subclass of it, or the cast
     * in bind throws ClassCastException.
     */
    public final ReadMoreTextView descriptionView;
    public final MaterialCardView detailCard;
    public final TextView detailText;
    public final TextView titleText;
    /**
     * Filled from id cardContent. Unlike the root, this is a ConstraintLayout found somewhere
     * beneath the root.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Only bind calls this, and it passes arguments in this exact positional order. Many
     * parameters share a type, so swapping two of the same type would still compile but store
     * views in the wrong fields.
     */
    private CardItemBinding5(LinearLayout linearLayout, TextView labelText, FrameLayout imageContainer,
            ImageView imageView, ImageView overlayImage, CircularProgressIndicator imageProgress,
            ImageView image, CardView imageCard, FrameLayout mediaContainer,
            LottieAnimationView animationView, TextView statusText, CircularProgressIndicator playProgress,
            FrameLayout playContainer, ImageView playIcon, MaterialButton actionButton, TextView subtitleText,
            ReadMoreTextView descriptionView, MaterialCardView detailCard, TextView detailText,
            TextView titleText, ConstraintLayout contentLayout) {
        this.rootView = linearLayout;
        this.labelText = labelText;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
        this.overlayImage = overlayImage;
        this.imageProgress = imageProgress;
        this.image = image;
        this.imageCard = imageCard;
        this.mediaContainer = mediaContainer;
        this.animationView = animationView;
        this.statusText = statusText;
        this.playProgress = playProgress;
        this.playContainer = playContainer;
        this.playIcon = playIcon;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.descriptionView = descriptionView;
        this.detailCard = detailCard;
        this.detailText = detailText;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    /**
     * Each step sets id before its lookup, so when a lookup returns null, id still holds that id
     * and the code after the nesting reports it. The checks run in a fixed order and stop at the
     * first gap: if both cardSubtitle and cardTitle were missing, only cardSubtitle would be
     * named. A view found under an id but of another type throws ClassCastException at its cast
     * instead.
     */
    public static CardItemBinding5 bind(View rootView) {
        int id = ResourceIds.cardLabel;
        // findChildViewById calls findViewById on each of the root's direct children, so it finds
        // any descendant with the id but never the root itself. If rootView is not a ViewGroup it
        // returns null, and bind fails on this first id.
        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ResourceIds.cardImageContainer;
            FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageContainer != null) {
                id = ResourceIds.cardImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = ResourceIds.cardOverlayImage;
                    ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (overlayImage != null) {
                        id = ResourceIds.cardImageProgress;
                        CircularProgressIndicator imageProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                        if (imageProgress != null) {
                            id = ResourceIds.image;
                            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                id = ResourceIds.imageCard;
                                CardView imageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                if (imageCard != null) {
                                    id = ResourceIds.mediaContainer;
                                    FrameLayout mediaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (mediaContainer != null) {
                                        id = ResourceIds.animationView;
                                        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                        if (animationView != null) {
                                            id = ResourceIds.playStatusText;
                                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (statusText != null) {
                                                id = ResourceIds.playProgress;
                                                // The local is named progressIndicator, but its
                                                // position in the constructor call stores it in the
                                                // field playProgress.
                                                CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                                                if (progressIndicator != null) {
                                                    id = ResourceIds.playContainer;
                                                    FrameLayout playContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (playContainer != null) {
                                                        id = ResourceIds.playIcon;
                                                        ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (playIcon != null) {
                                                            id = ResourceIds.cardActionButton;
                                                            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                            if (actionButton != null) {
                                                                id = ResourceIds.cardSubtitle;
                                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleText != null) {
                                                                    id = ResourceIds.cardDescription;
                                                                    ReadMoreTextView descriptionView = (ReadMoreTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (descriptionView != null) {
                                                                        id = ResourceIds.detailCard;
                                                                        MaterialCardView detailCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (detailCard != null) {
                                                                            id = ResourceIds.detailText;
                                                                            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (detailText != null) {
                                                                                id = ResourceIds.cardTitle;
                                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (titleText != null) {
                                                                                    id = ResourceIds.cardContent;
                                                                                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (contentLayout != null) {
                                                                                        // The root is cast only after all twenty children
                                                                                        // are found. A root that is not a LinearLayout
                                                                                        // therefore raises ClassCastException here rather
                                                                                        // than the missing-view error.
                                                                                        LinearLayout linearLayout = (LinearLayout) rootView;
                                                                                        return new CardItemBinding5(linearLayout, labelText,
                                                                                                imageContainer,
                                                                                                imageView,
                                                                                                overlayImage,
                                                                                                imageProgress,
                                                                                                image,
                                                                                                imageCard,
                                                                                                mediaContainer,
                                                                                                animationView,
                                                                                                statusText,
                                                                                                progressIndicator,
                                                                                                playContainer,
                                                                                                playIcon,
                                                                                                actionButton,
                                                                                                subtitleText,
                                                                                                descriptionView,
                                                                                                detailCard,
                                                                                                detailText,
                                                                                                titleText,
                                                                                                contentLayout);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // full package:type/entry name for the message, and throws Resources.NotFoundException
        // instead if the id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view is reported with this one exception type, so a caller that wants to
        // handle a mismatched layout must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same LinearLayout that was passed to bind, which is the view to add to a parent.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
