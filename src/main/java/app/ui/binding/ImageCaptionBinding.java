/*
 * Binds an image-with-caption item. inflate creates the image_caption_item layout and passes it to
 * bind, which looks up the image and the caption by ID and builds the binding, or throws a
 * NullPointerException naming the first ID whose view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImageCaptionBinding implements ViewBinding {
    public final TextView captionText;
    private final ConstraintLayout rootView;
    public final ShapeableImageView image;

    private ImageCaptionBinding(ConstraintLayout rootView, ShapeableImageView image, TextView captionText) {
        this.rootView = rootView;
        this.image = image;
        this.captionText = captionText;
    }

    public static ImageCaptionBinding bind(View rootView) {
        int id = ResourceIds.image_view;
        ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ResourceIds.caption_text;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText != null) {
                return new ImageCaptionBinding((ConstraintLayout) rootView, image, captionText);
            }
        }
        // id still holds the failed lookup's ID here: image_view if the image was missing,
        // caption_text if only the caption was.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ImageCaptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for LayoutParams, and then added by hand. A
        // null parent works only when attachToParent is false.
        View view = inflater.inflate(LayoutIds2.image_caption_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
