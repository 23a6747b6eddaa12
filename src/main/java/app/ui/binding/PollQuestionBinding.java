/*
 * Holds direct references to the children of a poll question row: the question, option container,
 * closed label, the two buttons, the time and the avatar. inflate builds the row from
 * LayoutIds2.poll_question and passes it to bind. The constructor looks each child up once through
 * the required helper, so callers can fill and wire the row without further lookups.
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
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds an incoming poll question (layout poll_question): the question, its option rows in list, submit and notification buttons.
 */
public final class PollQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView channelAvatar;
    @NonNull
    public final TextView pollQuestion;
    @NonNull
    public final LinearLayout list;
    @NonNull
    public final TextView pollClosed;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MaterialButton notificationButton;
    @NonNull
    public final TextView messageTime;

    private PollQuestionBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        channelAvatar = required(rootView, R.id.channel_avatar);
        pollQuestion = required(rootView, R.id.poll_question);
        // The field list is bound to the view with id poll_option_list, a LinearLayout that option
        // rows can be added to.
        list = required(rootView, R.id.poll_option_list);
        pollClosed = required(rootView, R.id.poll_closed);
        submitButton = required(rootView, R.id.poll_submit_button);
        notificationButton = required(rootView, R.id.poll_notification_button);
        messageTime = required(rootView, R.id.message_time);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollQuestionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. The row is added only when attachToParent is true,
        // and a null parent then throws at addView.
        View root = inflater.inflate(LayoutIds2.poll_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollQuestionBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root is a ConstraintLayout.
        return new PollQuestionBinding((ConstraintLayout) rootView);
    }
}
