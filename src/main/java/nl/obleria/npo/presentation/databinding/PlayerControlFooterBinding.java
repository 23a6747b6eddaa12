package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

/**
 * View binding of player_control_footer: the player for live video (toolbar with cast, video, program
 * details, now-playing song and the button bar).
 */
public final class PlayerControlFooterBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final LinearLayout toolbar;

    public final MaterialButton castButton;

    public final FrameLayout videoContainer;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bodyText;

    public final TextView summary;

    public final TextView playingLabel;

    public final LinearLayout nowPlayingContainer;

    public final ImageView songImage;

    public final TextView songText;

    public final TextView captionText;

    public final RecyclerView recyclerView;

    private PlayerControlFooterBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout toolbar,
            @NonNull MaterialButton castButton,
            @NonNull FrameLayout videoContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView bodyText,
            @NonNull TextView summary,
            @NonNull TextView playingLabel,
            @NonNull LinearLayout nowPlayingContainer,
            @NonNull ImageView songImage,
            @NonNull TextView songText,
            @NonNull TextView captionText,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.castButton = castButton;
        this.videoContainer = videoContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.summary = summary;
        this.playingLabel = playingLabel;
        this.nowPlayingContainer = nowPlayingContainer;
        this.songImage = songImage;
        this.songText = songText;
        this.captionText = captionText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_control_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static PlayerControlFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.cast_button;
            MaterialButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) break missingId;
            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.body_text;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) break missingId;
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) break missingId;
            id = R.id.playing_label;
            TextView playingLabel = ViewBindings.findChildViewById(rootView, id);
            if (playingLabel == null) break missingId;
            id = R.id.now_playing_container;
            LinearLayout nowPlayingContainer = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingContainer == null) break missingId;
            id = R.id.song_image;
            ImageView songImage = ViewBindings.findChildViewById(rootView, id);
            if (songImage == null) break missingId;
            id = R.id.song_text;
            TextView songText = ViewBindings.findChildViewById(rootView, id);
            if (songText == null) break missingId;
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            return new PlayerControlFooterBinding((ConstraintLayout) rootView, toolbar, castButton, videoContainer, titleText, subtitleText, bodyText, summary, playingLabel, nowPlayingContainer, songImage, songText, captionText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
