/*
 * Binds the More menu's banner row. inflate builds it from R.layout.more_header and passes it to
 * bind, which finds all four children before the constructor runs, so a binding exists only when
 * every view was found. The constructor only stores what bind hands it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obleria.npo.R;

/**
 * Binds the More menu's banner row (layout more_header): background, image, icon and title.
 */
public final class MoreHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final TextView titleText;

    private MoreHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
            @NonNull ImageView imageView, @NonNull ImageView moreIcon, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.imageView = imageView;
        this.moreIcon = moreIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The row takes the parent's layout params but is added only when attachToParent is true.
        // A null parent then throws at addView.
        View root = inflater.inflate(R.layout.more_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view the layout lacks.
     */
    @NonNull
    public static MoreHeaderBinding bind(@NonNull View rootView) {
        // id holds the id of the view last searched for, so when a lookup fails and the block is
        // left, it names that view.
        int id;
        // Any break out of this block skips the return and lands on the error below. Only a full
        // run reaches the constructor.
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.moreIcon;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new MoreHeaderBinding((FrameLayout) rootView, backgroundImage, imageView, moreIcon,
                    titleText);
        }
        // getResourceName gives the full package:type/entry name. For example, if moreIcon is
        // absent, the block breaks after backgroundImage and imageView were found, and the message
        // names moreIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
