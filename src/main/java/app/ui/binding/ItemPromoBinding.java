/*
 * Wraps a promo item layout rooted in a ConstraintLayout and exposes five required descendants: a
 * layout, an image, a guideline, a text view and a button. inflate inflates the layout and passes
 * its root to bind. bind resolves the children by ID in order and throws an exception naming the
 * first one missing. The first four lookups use the same IDs as the matching lookups in
 * ItemActionsBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPromoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final ShapeableImageView imageView;

    public final Guideline guideline;

    public final TextView descriptionText;

    public final MaterialButton actionButton;

    private ItemPromoBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
                             ShapeableImageView imageView, Guideline guideline, TextView descriptionText,
                             MaterialButton actionButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.guideline = guideline;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false applies the parent's layout params yet returns
        // the inflated root, not parent, and bind must receive that root.
        View root = inflater.inflate(LayoutIds2.L0, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; a null parent then throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPromoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, so a break leaves id at the missing view's ID. For
        // example, if contentLayout and imageView are found but ResourceIds.m3 is not, the message
        // names that resource.
        missingId: {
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
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.I5;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Casting requires the root to be a ConstraintLayout; any other type throws
            // ClassCastException here.
            return new ItemPromoBinding((ConstraintLayout) rootView, contentLayout, imageView,
                    guideline, descriptionText, actionButton);
        }
        // Resolves the failed ID to its resource name for the message. getResourceName throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
