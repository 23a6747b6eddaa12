/*
 * Binds a profile layout whose ConstraintLayout root holds an image, one button and four
 * TextViews. inflate builds the layout from LayoutIds2.profile and hands its root to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ShapeableImageView image;
    /**
     * Filled from id actionButton.
     */
    public final MaterialButton playButton;
    public final TextView txtPresentedBy;
    public final TextView titleText;
    public final TextView txtTitle;
    public final TextView detailText;

    /**
     * Parameters are positional and four of them are TextViews, so a reordering would compile but
     * store text views in the wrong fields.
     */
    private ProfileBinding(ConstraintLayout constraintLayout, ShapeableImageView image, MaterialButton playButton, TextView txtPresentedBy, TextView titleText, TextView txtTitle, TextView detailText) {
        this.rootView = constraintLayout;
        this.image = image;
        this.playButton = playButton;
        this.txtPresentedBy = txtPresentedBy;
        this.titleText = titleText;
        this.txtTitle = txtTitle;
        this.detailText = detailText;
    }

    /**
     * Local names differ from the fields they fill. layoutBinding becomes txtPresentedBy, and the
     * local tvTitle (id text) becomes titleText. mediaText (id title) becomes txtTitle, and
     * kindOneText (id secondaryTitle) becomes the field detailText. The constructor call is
     * positional, so keep this order when editing.
     */
    public static ProfileBinding bind(View rootView) {
        int id = ResourceIds.image;
        // Cast to ShapeableImageView, so a plain ImageView under id image would throw
        // ClassCastException here.
        ShapeableImageView mediaImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (mediaImage != null) {
            id = ResourceIds.actionButton;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (materialButton != null) {
                id = ResourceIds.subtitle;
                TextView layoutBinding = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (layoutBinding != null) {
                    id = ResourceIds.text;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = ResourceIds.title;
                        TextView mediaText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (mediaText != null) {
                            id = ResourceIds.secondaryTitle;
                            TextView kindOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (kindOneText != null) {
                                // The root cast runs after all six children are found, so a root
                                // of another type fails here rather than in a lookup.
                                return new ProfileBinding((ConstraintLayout) rootView, mediaImage, materialButton, layoutBinding, tvTitle, mediaText, kindOneText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id, and
        // getResourceName throws Resources.NotFoundException if it is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // With attachToRoot true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(LayoutIds2.profile, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
