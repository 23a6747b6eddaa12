/*
 * Binds a card list item whose root is a MaterialCardView. bind walks eight ID lookups in nested
 * ifs, and inflate creates the card layout and passes its root to bind. The root is kept twice: as
 * the private rootView returned by getRoot and as the public cardView field, which are the same
 * object. When any lookup returns null, control falls out of the nesting to a single throw that
 * names the last ID tried.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding6 implements ViewBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout contentLayout;
    private final MaterialCardView rootView;
    /**
     * Same reference as rootView. It is taken from the root by a cast, not by an ID lookup, so it
     * cannot be missing, only of the wrong type.
     */
    public final MaterialCardView cardView;
    public final ImageView badgeImage;
    public final ShapeableImageView imageView;
    public final TextView dateText;
    public final TextView durationText;
    public final TextView subtitleText;
    public final TextView titleText;

    private CardItemBinding6(
            MaterialCardView rootView,
            ConstraintLayout contentLayout,
            ShapeableImageView imageView,
            MaterialButton actionButton,
            ImageView badgeImage,
            MaterialCardView cardView,
            TextView titleText,
            TextView subtitleText,
            TextView dateText,
            TextView durationText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.badgeImage = badgeImage;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.durationText = durationText;
    }

    public static CardItemBinding6 bind(View rootView) {
        // id is reassigned before each lookup and never after a successful one, so reaching the
        // throw below leaves it holding exactly the ID whose view was null.
        int id = ResourceIds.card_content;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ResourceIds.image_view;
            ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ResourceIds.card_action_button;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ResourceIds.badge_image;
                    ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (badgeImage != null) {
                        // This cast sits in the middle of the lookups. A root that is not a
                        // MaterialCardView throws ClassCastException only once the first four
                        // views have been found.
                        MaterialCardView cardView = (MaterialCardView) rootView;
                        id = ResourceIds.card_title;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ResourceIds.card_subtitle;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ResourceIds.card_date;
                                TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (dateText != null) {
                                    id = ResourceIds.card_duration;
                                    TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (durationText != null) {
                                        return new CardItemBinding6((MaterialCardView) rootView, contentLayout, imageView, actionButton, badgeImage, cardView, titleText, subtitleText, dateText, durationText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since a full set of views returns from the
        // innermost if. Example: a missing card_title leaves id as ResourceIds.card_title, so the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardItemBinding6 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to build matching LayoutParams, and
        // the view is attached by hand afterwards, so bind receives the inflated card rather than
        // the parent. parent may be null only when attachToParent is false, because addView is
        // called on it.
        View view = inflater.inflate(LayoutIds2.card_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public MaterialCardView getRoot() {
        return rootView;
    }
}
