/*
 * Binds a ConstraintLayout-rooted photo card made of a guideline, two shapeable images, a title
 * and a nested MaterialCardView. It uses the same child IDs as ImageCardBinding minus the two
 * icons, and follows the same inflate-then-bind path. bind either returns a binding with every
 * field set or throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class PhotoCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ShapeableImageView firstImage;

    @NonNull
    public final ShapeableImageView secondImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialCardView card;

    private PhotoCardBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull ShapeableImageView firstImage, @NonNull ShapeableImageView secondImage,
            @NonNull TextView titleText, @NonNull MaterialCardView card) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
        this.card = card;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is needed whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps root as the inflated view rather than
        // parent.
        View root = inflater.inflate(LayoutIds2.photo_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. A missing child therefore throws while the view is already
        // attached.
        return bind(root);
    }

    @NonNull
    public static PhotoCardBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // id is rewritten before each lookup, so the report after the block names the lookup that
        // failed.
        missingId:
        {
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

            // Reached only when all five lookups succeed. The root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new PhotoCardBinding((ConstraintLayout) rootView, guideline, firstImage, secondImage, titleText,
                    card);
        }
        // Example: if image_guideline, first_image and second_image resolve but card_title does
        // not, id is ResourceIds.card_title here. card is never looked up in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
