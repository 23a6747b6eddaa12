/*
 * Binds a card layout whose root is a MaterialCardView holding two buttons, a nested
 * ConstraintLayout with a guideline, an image and two text views. inflate creates the layout and
 * always delegates to bind. bind finds each child by ID and, if one is absent, throws naming the
 * first missing one. Otherwise it builds the binding through the private constructor.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class GuidedCardBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private GuidedCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton firstButton,
            @NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton secondButton,
            @NonNull Guideline guideline, @NonNull ShapeableImageView image, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.constraintLayout = constraintLayout;
        this.secondButton = secondButton;
        this.guideline = guideline;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * parent is marked nullable, but it is dereferenced when attachToParent is true. That
     * combination therefore requires a non-null parent.
     */
    @NonNull
    public static GuidedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params, while the
        // call still returns the inflated view rather than parent.
        View root = inflater.inflate(LayoutIds2.guided_card, parent, false);
        if (attachToParent) {
            // The view is added before bind runs. If a required child is missing, the exception is
            // thrown with root already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidedCardBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        // id always holds the ID of the lookup in progress, which the code after the block uses
        // for the error message.
        missingId:
        {
            id = ResourceIds.first_button;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.constraint_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = ResourceIds.second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // A Guideline is a real child view of its ConstraintLayout, so it can be found by ID
            // like any other view.
            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.card_image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast requires the inflated layout's top view to be a MaterialCardView; any
            // other type throws ClassCastException.
            return new GuidedCardBinding((MaterialCardView) rootView, firstButton, constraintLayout, secondButton,
                    guideline, image, titleText, subtitleText);
        }
        // Example: with first_button present and constraint_layout absent, the break leaves id at
        // ResourceIds.constraint_layout, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
