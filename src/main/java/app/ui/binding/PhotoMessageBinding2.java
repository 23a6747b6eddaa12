/*
 * Holds direct references to the children of the user's own photo message row, so a caller can set
 * the photo, caption, date, sending status, reaction and avatar without repeated lookups. inflate
 * builds the row from LayoutIds2.outgoing_photo and passes it to bind. The constructor resolves
 * all seven children once through the required helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds the user's own photo message (layout outgoing_photo): the photo, caption, date, sending status, reaction and avatar.
 */
public final class PhotoMessageBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView messageDate;
    @NonNull
    public final TextView messageSendingStatus;
    @NonNull
    public final LinearLayout reaction;
    @NonNull
    public final TextView reactionText;

    private PhotoMessageBinding2(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        avatar = required(rootView, R.id.avatar);
        // The field image is bound to the view with id message_image, so the field and id names
        // differ.
        image = required(rootView, R.id.message_image);
        caption = required(rootView, R.id.caption);
        messageDate = required(rootView, R.id.message_date);
        messageSendingStatus = required(rootView, R.id.message_sending_status);
        reaction = required(rootView, R.id.reaction);
        reactionText = required(rootView, R.id.reaction_text);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoMessageBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent for layout params only. addView attaches it on
        // request and throws when parent is null.
        View root = inflater.inflate(LayoutIds2.outgoing_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoMessageBinding2 bind(@NonNull View rootView) {
        // Any root that is not a ConstraintLayout throws ClassCastException here.
        return new PhotoMessageBinding2((ConstraintLayout) rootView);
    }
}
