/*
 * Binds the avatar_item layout to typed fields. inflate builds the view tree from
 * LayoutIds2.avatar_item and hands its root to bind, which finds an image and two text views by id
 * and stores them with the root in final fields. bind can also be called on a tree that already
 * exists; either way it throws a NullPointerException naming the first id it cannot find.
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

public final class AvatarItemBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ShapeableImageView avatarImage;

    public final TextView nameText;

    /**
     * Filled from the view with id label_text, the same id TitleBinding reads.
     */
    public final TextView subtitleText;

    private AvatarItemBinding(ConstraintLayout rootView, ShapeableImageView avatarImage,
            TextView nameText, TextView subtitleText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent goes to the inflater with attach set to false, so the root gets layout params
     * suited to that parent but is not yet attached. It is added by hand only when attachToParent
     * is true, and that case needs a non-null parent.
     */
    public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvatarItemBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Lookups run in a fixed order, so when several views are missing only the first is
        // reported. With avatar_image found and name_text absent, id is left at name_text and the
        // message names that resource.
        missingId: {
            id = ResourceIds.avatar_image;
            ShapeableImageView avatarImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds.name_text;
            TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new AvatarItemBinding((ConstraintLayout) rootView, avatarImage, nameText,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
