/*
 * Binds a ConstraintLayout-rooted image card with two icons, two shapeable images, a guideline, a
 * title and a nested MaterialCardView. inflate produces the view and passes it to bind. bind looks
 * up the children in a fixed order and either returns a populated binding or throws naming the
 * first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class ImageCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * leftIcon and rightIcon are plain ImageViews, while firstImage and secondImage are
     * ShapeableImageViews. Each lookup result is cast to its field's type, so the layout's widgets
     * must match these types or a ClassCastException follows.
     */
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ShapeableImageView firstImage;

    @NonNull
    public final ShapeableImageView secondImage;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView titleText;

    /**
     * A descendant MaterialCardView, separate from the ConstraintLayout root.
     */
    @NonNull
    public final MaterialCardView card;

    private ImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
            @NonNull Guideline guideline, @NonNull ShapeableImageView firstImage,
            @NonNull ShapeableImageView secondImage, @NonNull ImageView rightIcon, @NonNull TextView titleText,
            @NonNull MaterialCardView card) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.card = card;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null despite its annotation, because addView
     * is called on it.
     */
    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false keeps the inflated root as the return value
        // while still letting parent generate its layout params.
        View root = inflater.inflate(LayoutIds2.image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // Any break jumps past the return, and id then names the lookup that came back null.
        missingId:
        {
            id = ResourceIds.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            // Uses image_guideline, the same ID PhotoCardBinding looks up; GuidedCardBinding uses
            // a different guideline ID.
            id = ResourceIds.image_guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.first_image;
            ShapeableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ResourceIds.second_image;
            ShapeableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ResourceIds.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds.card_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The root cast succeeds only for a ConstraintLayout; any other root type throws
            // ClassCastException after all lookups pass.
            return new ImageCardBinding((ConstraintLayout) rootView, leftIcon, guideline, firstImage, secondImage,
                    rightIcon, titleText, card);
        }
        // Example: if left_icon resolves but image_guideline does not, id stays at
        // ResourceIds.image_guideline, and the message reports that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
