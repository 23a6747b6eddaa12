/*
 * Holds direct references to the children of a poll result row: the question, vote count, result
 * list, notification button, time and avatar. inflate builds the row from LayoutIds2.poll_result
 * and passes it to bind. The constructor resolves the six children once through the required
 * helper, so callers can fill the row without further lookups.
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
 * Binds an incoming poll result (layout poll_result): the question, vote count, one bar per answer and the notification button.
 */
public final class PollResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView channelAvatar;
    @NonNull
    public final TextView pollQuestion;
    @NonNull
    public final TextView pollResultVoteCount;
    @NonNull
    public final LinearLayout pollResultList;
    @NonNull
    public final MaterialButton notificationButton;
    @NonNull
    public final TextView messageTime;

    private PollResultBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        channelAvatar = required(rootView, R.id.channel_avatar);
        pollQuestion = required(rootView, R.id.poll_question);
        pollResultVoteCount = required(rootView, R.id.poll_result_vote_count);
        // pollResultList is a LinearLayout, so result rows can be added to it as children at run
        // time.
        pollResultList = required(rootView, R.id.poll_result_list);
        notificationButton = required(rootView, R.id.poll_notification_button);
        messageTime = required(rootView, R.id.message_time);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. addView runs only when attachToParent is true and
        // throws if parent is null.
        View root = inflater.inflate(LayoutIds2.poll_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollResultBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for a root that is not a ConstraintLayout.
        return new PollResultBinding((ConstraintLayout) rootView);
    }
}
