/*
 * Holds direct references to the child views of a card layout whose root is a MaterialCardView, so
 * callers can reach them without repeated lookups. inflate builds the view tree from
 * LayoutIds2.favorite_card_item and hands its root to bind. bind can also be used alone on a view
 * inflated elsewhere. It resolves each child by resource ID and passes them to the private
 * constructor. Once built, every field is final and non-null, and getRoot returns the card itself.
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

public final class CardItemBinding4 implements ViewBinding {
    /**
     * Kept private and reached through getRoot. The public cardView field below holds the same
     * object.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ShapeableImageView avatarImage;

    /**
     * bind fills this from the view with ID more_button, so the field name and the layout ID
     * differ.
     */
    @NonNull
    public final MaterialButton actionButton;

    /**
     * This is not a child lookup: bind sets it to the root view itself, cast to MaterialCardView,
     * so cardView and getRoot() return the same object.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments are assigned by position, not by type or ID. Five of them are TextViews, so
     * swapping two in bind's call still compiles but binds the wrong views.
     */
    private CardItemBinding4(@NonNull MaterialCardView rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull Guideline guideline, @NonNull ShapeableImageView avatarImage,
            @NonNull MaterialButton actionButton, @NonNull MaterialCardView cardView,
            @NonNull TextView nameText, @NonNull TextView detailText, @NonNull TextView timeText,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.guideline = guideline;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.cardView = cardView;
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
    public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply the layout params
        // while still returning the card rather than the parent. Attaching, if wanted, happens on
        // the next lines.
        View root = inflater.inflate(LayoutIds2.favorite_card_item, parent, false);
        // With true the card is appended as the parent's last child. With false it is returned
        // unattached, and the caller decides whether and where to add it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding4 bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the ID just tried. Only a full pass reaches the return inside the block.
        missingId: {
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

            id = ResourceIds.more_button;
            MaterialButton more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            // Casting here means a root that is not a MaterialCardView fails with
            // ClassCastException before name_text and the later views are ever checked.
            MaterialCardView cardView = (MaterialCardView) rootView;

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

            return new CardItemBinding4((MaterialCardView) rootView, contentLayout, titleText,
                    guideline, avatarImage, more, cardView, nameText, detailText, timeText,
                    statusText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name. For example,
        // a missing status_text is reported as package:id/status_text rather than as a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
