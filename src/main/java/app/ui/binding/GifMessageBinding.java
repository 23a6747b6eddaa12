/*
 * Holds direct references to the child views of an animation message row, so a caller can fill the
 * player, caption, time and avatar without repeated lookups. inflate builds the row from
 * LayoutIds2.gif_message and hands it to bind, while bind wraps a view the caller already has.
 * Both paths end in the constructor, which resolves each child once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds an incoming animation (layout gif_message): the looping player view, its caption, the time and the channel avatar.
 */
public final class GifMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView channelAvatar;
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView timeText;

    private GifMessageBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        channelAvatar = required(rootView, R.id.channel_avatar);
        playerView = required(rootView, R.id.gif_player_view);
        captionText = required(rootView, R.id.caption);
        timeText = required(rootView, R.id.message_time);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GifMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the row the parent's layout params. A
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutIds2.gif_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GifMessageBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new GifMessageBinding((ConstraintLayout) rootView);
    }
}
