/*
 * Holds references to the child views of a player card whose root is a MaterialCardView. inflate
 * creates the tree from LayoutIds2.player_card and passes its root to bind, which can also be
 * called on a view inflated elsewhere. bind resolves ten children by ID and stops at the first
 * absent one with a NullPointerException naming it. Otherwise it builds the binding through the
 * private constructor, and getRoot returns the card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class PlayerCardBinding2 implements ViewBinding {
    /**
     * Reachable only through getRoot; no public field duplicates the root in this binding.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Bound from card_primary_button, while secondaryButton comes from card_secondary_button. Both
     * are MaterialButtons, so their positions in bind's constructor call decide which is which.
     */
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments map to fields by position. The five TextView parameters must keep the same order
     * in bind's call, since swapping any two still compiles.
     */
    private PlayerCardBinding2(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton primaryButton, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText, @NonNull MaterialButton secondaryButton,
            @NonNull Guideline guideline, @NonNull ShapeableImageView avatarImage,
            @NonNull TextView nameText, @NonNull TextView detailText, @NonNull TextView timeText,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.guideline = guideline;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.detailText = detailText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the card layout params from parent, yet
        // returns the card rather than parent. bind then runs on the card itself.
        View root = inflater.inflate(LayoutIds2.player_card, parent, false);
        // When true the card is appended as the parent's last child. When false it stays
        // unattached for the caller to add.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerCardBinding2 bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // Lookups run in the constructor's argument order. Each sets id first, so a break reaches
        // the throw below carrying the ID of the view that failed.
        missingId: {
            id = ResourceIds.card_primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.card_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.card_secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.avatar_image;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ResourceIds.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast to MaterialCardView only here, after every child is found. A root
            // of another type therefore gives a ClassCastException rather than the missing-view
            // message.
            return new PlayerCardBinding2((MaterialCardView) rootView, primaryButton, contentLayout,
                    titleText, secondaryButton, guideline, avatarImage, nameText, detailText,
                    timeText, statusText);
        }
        // For example, a layout lacking card_title is reported by the resource's full name,
        // package:id/card_title, instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
