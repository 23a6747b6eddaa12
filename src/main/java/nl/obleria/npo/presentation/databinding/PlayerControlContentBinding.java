package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.slider.Slider;
import nl.obleria.npo.R;

/**
 * View binding of player_control_content: the player for audio and on-demand items (toolbar with cast
 * and queue, image, title, live block, seekbar, controls and the button bar).
 */
public final class PlayerControlContentBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final LinearLayout toolbar;

    public final MaterialButton castButton;

    public final MaterialButton queueButton;

    public final ImageView centralImage;

    public final ImageView thumbnailImage;

    public final LinearLayout titleContainer;

    public final TextView titleText;

    public final TextView subtitle;

    public final TextView optionalSubtitle;

    public final LinearLayout liveContainer;

    public final TextView programInfo;

    public final LinearLayout nowPlayingContainer;

    public final TextView nowPlayingText;

    public final Slider progressSlider;

    public final Slider seekbar;

    public final TextView startText;

    public final TextView durationText;

    public final PlayerControlsBinding controls;

    public final RecyclerView recyclerView;

    private PlayerControlContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout toolbar,
            @NonNull MaterialButton castButton,
            @NonNull MaterialButton queueButton,
            @NonNull ImageView centralImage,
            @NonNull ImageView thumbnailImage,
            @NonNull LinearLayout titleContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitle,
            @NonNull TextView optionalSubtitle,
            @NonNull LinearLayout liveContainer,
            @NonNull TextView programInfo,
            @NonNull LinearLayout nowPlayingContainer,
            @NonNull TextView nowPlayingText,
            @NonNull Slider progressSlider,
            @NonNull Slider seekbar,
            @NonNull TextView startText,
            @NonNull TextView durationText,
            @NonNull PlayerControlsBinding controls,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.castButton = castButton;
        this.queueButton = queueButton;
        this.centralImage = centralImage;
        this.thumbnailImage = thumbnailImage;
        this.titleContainer = titleContainer;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.optionalSubtitle = optionalSubtitle;
        this.liveContainer = liveContainer;
        this.programInfo = programInfo;
        this.nowPlayingContainer = nowPlayingContainer;
        this.nowPlayingText = nowPlayingText;
        this.progressSlider = progressSlider;
        this.seekbar = seekbar;
        this.startText = startText;
        this.durationText = durationText;
        this.controls = controls;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_control_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static PlayerControlContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.cast_button;
            MaterialButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) break missingId;
            id = R.id.queue_button;
            MaterialButton queueButton = ViewBindings.findChildViewById(rootView, id);
            if (queueButton == null) break missingId;
            id = R.id.central_image;
            ImageView centralImage = ViewBindings.findChildViewById(rootView, id);
            if (centralImage == null) break missingId;
            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) break missingId;
            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;
            id = R.id.optional_subtitle;
            TextView optionalSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (optionalSubtitle == null) break missingId;
            id = R.id.live_container;
            LinearLayout liveContainer = ViewBindings.findChildViewById(rootView, id);
            if (liveContainer == null) break missingId;
            id = R.id.program_info;
            TextView programInfo = ViewBindings.findChildViewById(rootView, id);
            if (programInfo == null) break missingId;
            id = R.id.now_playing_container;
            LinearLayout nowPlayingContainer = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingContainer == null) break missingId;
            id = R.id.now_playing_text;
            TextView nowPlayingText = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingText == null) break missingId;
            id = R.id.progress_slider;
            Slider progressSlider = ViewBindings.findChildViewById(rootView, id);
            if (progressSlider == null) break missingId;
            id = R.id.seekbar;
            Slider seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) break missingId;
            id = R.id.start_text;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) break missingId;
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) break missingId;
            id = R.id.controls;
            View controlsView = ViewBindings.findChildViewById(rootView, id);
            if (controlsView == null) break missingId;
            PlayerControlsBinding controls = PlayerControlsBinding.bind(controlsView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            return new PlayerControlContentBinding((ConstraintLayout) rootView, toolbar, castButton, queueButton, centralImage, thumbnailImage, titleContainer, titleText, subtitle, optionalSubtitle, liveContainer, programInfo, nowPlayingContainer, nowPlayingText, progressSlider, seekbar, startText, durationText, controls, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
