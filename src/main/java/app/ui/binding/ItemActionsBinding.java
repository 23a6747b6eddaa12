/*
 * Wraps an item layout rooted in a ConstraintLayout and exposes nine required descendants: two
 * layouts, an image, a guideline, two text views and three buttons. inflate inflates the layout
 * and delegates to bind. bind resolves each descendant by ID in a fixed order and either returns a
 * fully populated instance or throws an exception naming the first ID it could not find. The
 * lookups for contentLayout, imageView, guideline and titleText use the same IDs as the
 * contentLayout, imageView, guideline and descriptionText lookups in ItemPromoBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemActionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout linearLayout;

    public final ConstraintLayout contentLayout;

    public final ShapeableImageView imageView;

    public final Guideline guideline;

    public final TextView titleText;

    public final MaterialButton primaryButton;

    public final TextView subtitleText;

    public final MaterialButton secondaryButton;

    public final MaterialButton tertiaryButton;

    private ItemActionsBinding(ConstraintLayout rootView, LinearLayout linearLayout,
                               ConstraintLayout contentLayout, ShapeableImageView imageView, Guideline guideline,
                               TextView titleText, MaterialButton primaryButton, TextView subtitleText,
                               MaterialButton secondaryButton, MaterialButton tertiaryButton) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.guideline = guideline;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionsBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater apply the parent's layout params
        // while still returning the inflated root itself, which is the view bind needs; attaching
        // to parent is done separately below.
        View root = inflater.inflate(LayoutIds2.M0, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a caller passing true must also pass a
            // non-null parent, or addView throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup jumps past this block with id still set to the ID just tried. The
        // code after the block therefore always reports the first missing view, and no later
        // lookup runs.
        missingId: {
            // The lookups run in this fixed order. If, say, ResourceIds.f0 and ResourceIds.q1 are
            // both absent, only the resource of ResourceIds.f0 appears in the message.
            id = ResourceIds.f0;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ResourceIds.f1;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.q1;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.m3;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.H4;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.O4;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.P4;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.P5;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.Q5;
            MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a ConstraintLayout. Any other view type
            // throws ClassCastException here, and only after all nine children have been found.
            return new ItemActionsBinding((ConstraintLayout) rootView, linearLayout, contentLayout,
                    imageView, guideline, titleText, primaryButton, subtitleText, secondaryButton,
                    tertiaryButton);
        }
        // Converts the numeric ID left in id into its resource name for the message.
        // getResourceName throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers of inflate get this exception as well, because inflate ends by calling bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
