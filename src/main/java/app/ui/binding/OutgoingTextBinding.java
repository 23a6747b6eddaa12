/*
 * Holds direct references to the children of the user's own text message row, so a caller can set
 * the text, time, sending status, reaction and avatar without repeated lookups. inflate builds the
 * row from LayoutIds2.outgoing_text and passes it to bind. The constructor resolves each of the
 * seven children once through the required helper.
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
 * Binds the user's own text message (layout outgoing_text): the text in its container, time, sending status, reaction and avatar.
 */
public final class OutgoingTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final LinearLayout messageContainer;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView messageTime;
    @NonNull
    public final TextView messageSendingStatus;
    @NonNull
    public final LinearLayout reaction;
    @NonNull
    public final TextView reactionText;

    private OutgoingTextBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // The fields are final, so these references stay fixed for the binding's life.
        avatar = required(rootView, R.id.avatar);
        messageContainer = required(rootView, R.id.message_container);
        messageText = required(rootView, R.id.message_text);
        messageTime = required(rootView, R.id.message_time);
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
    public static OutgoingTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against parent for its layout params only. It is added to parent
        // only when attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(LayoutIds2.outgoing_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OutgoingTextBinding bind(@NonNull View rootView) {
        // A root of any type other than ConstraintLayout throws ClassCastException before any
        // child is looked up.
        return new OutgoingTextBinding((ConstraintLayout) rootView);
    }
}
