/*
 * Binds the card_item layout. inflate creates it from LayoutIds2.card_item, and bind resolves
 * thirteen child views by id inside one labeled block before building the holder with the root.
 * One field, contentLayout, is not looked up: it is the root itself cast to ConstraintLayout, so
 * it and getRoot return the same object. Any missing id ends bind with a NullPointerException
 * naming that id, and the views already found are dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as contentLayout; returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton actionButton;

    public final MaterialCardView cardView;

    public final ShapeableImageView shapeImage;

    /**
     * Although a Barrier is a ConstraintLayout helper, it is a required view here, so the layout
     * must contain a view with the card_barrier id.
     */
    public final Barrier barrier;

    public final TextView titleText;

    public final FrameLayout contentFrame;

    public final TextView subtitleText;

    public final LinearLayout footerLayout;

    public final ImageView iconImage;

    /**
     * Holds the root view, not a child, so changes made through contentLayout act on the root.
     */
    public final ConstraintLayout contentLayout;

    public final ConstraintLayout detailLayout;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    private CardItemBinding(ConstraintLayout rootView, MaterialButton actionButton,
            MaterialCardView cardView, ShapeableImageView shapeImage, Barrier barrier,
            TextView titleText, FrameLayout contentFrame, TextView subtitleText,
            LinearLayout footerLayout, ImageView iconImage, ConstraintLayout contentLayout,
            ConstraintLayout detailLayout, TextView labelOne, TextView labelTwo,
            TextView labelThree) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.shapeImage = shapeImage;
        this.barrier = barrier;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.detailLayout = detailLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout params to the inflated root without attaching it. The root is
     * added to the parent only when attachToParent is true, which requires a non-null parent.
     */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Thirteen lookups run in this order, and the first null breaks out with id still set. For
        // example, if every view through card_footer is found and card_icon is missing, the
        // message names card_icon and the later detail and label lookups never run.
        missingId: {
            id = ResourceIds.card_action_button;
            MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.card_view;
            MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.card_image;
            ShapeableImageView shapeImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shapeImage == null) {
                break missingId;
            }

            id = ResourceIds.card_barrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ResourceIds.card_title;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.card_content;
            FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.card_subtitle;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.card_footer;
            LinearLayout footerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.card_icon;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root is cast here, between lookups. A root that is not a ConstraintLayout
            // therefore throws ClassCastException before card_detail and the three labels are
            // checked, instead of the missing-view exception.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.card_detail;
            ConstraintLayout detailLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ResourceIds.card_label_one;
            TextView labelOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.card_label_two;
            TextView labelTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.card_label_three;
            TextView labelThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            // The root is cast again for the rootView field; both casts yield the same object.
            return new CardItemBinding((ConstraintLayout) rootView, actionButton, cardView,
                    shapeImage, barrier, titleText, contentFrame, subtitleText, footerLayout,
                    iconImage, contentLayout, detailLayout, labelOne, labelTwo, labelThree);
        }
        // Only a break reaches this point. At that moment id holds the first missing view, and
        // getResourceName converts it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
