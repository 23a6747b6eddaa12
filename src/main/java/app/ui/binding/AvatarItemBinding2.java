/*
 * Holds typed references to the two child views of an avatar row, a shaped image and a name label,
 * so callers reach them without repeated lookups. A row comes either from inflate, which creates
 * the avatar_item layout and passes it to bind, or from handing an existing view straight to bind.
 * bind finds both children and throws if either is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarItemBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView nameText;
    public final ShapeableImageView avatar;

    private AvatarItemBinding2(
            ConstraintLayout rootView,
            ShapeableImageView avatar,
            TextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatar = avatar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AvatarItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can generate layout params. Attaching is done
        // by hand below, so parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(LayoutIds2.avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AvatarItemBinding2 bind(View view) {
        int id = ResourceIds.avatar;
        ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = ResourceIds.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                return new AvatarItemBinding2(
                        (ConstraintLayout) view,
                        avatar,
                        nameText);
            }
        }
        // id holds the last ID looked up, so the message names the first missing child: if avatar
        // is found but name_text is absent, it reports the name_text resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
