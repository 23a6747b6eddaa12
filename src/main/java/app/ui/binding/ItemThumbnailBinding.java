/*
 * Wraps a thumbnail item rooted in a ConstraintLayout, holding an image and two text views.
 * inflate inflates the layout, optionally attaches it to parent and passes the root to bind. bind
 * resolves all three children by ID and either returns them together or throws an exception naming
 * the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds2;
import app.res.ResourceIds;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemThumbnailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ShapeableImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    private ItemThumbnailBinding(ConstraintLayout rootView, ShapeableImageView imageView,
                                 TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater still uses parent for layout params but returns the
        // inflated root itself. A true attachToParent with a null parent makes the addView call
        // below throw.
        View root = inflater.inflate(LayoutIds2.N0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThumbnailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in this order and stop at the first failure. If the image is present but
        // ResourceIds.I0 is absent, the message names that resource and ResourceIds.J0 is never
        // checked.
        missingId: {
            id = ResourceIds.G0;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.I0;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.J0;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemThumbnailBinding((ConstraintLayout) rootView, imageView, titleText,
                    subtitleText);
        }
        // The resource name of the failed ID goes into the message; getResourceName throws
        // Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
