/*
 * Holds the views of the outgoing audio message row under a ConstraintLayout root. inflate builds
 * the layout, and bind casts the root and wraps it. The constructor then fills all eight view
 * fields in field order, each by passing the root and an id to required. The lookups run inside
 * the constructor, so whatever required does for an absent id happens while the binding is being
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import com.google.android.material.slider.Slider;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds the user's own audio message (layout outgoing_audio): play button, progress, duration, date, status, reaction and avatar.
 */
public final class AudioMessageBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final Slider progressSlider;
    @NonNull
    public final TextView audioDuration;
    @NonNull
    public final TextView messageDate;
    @NonNull
    public final TextView audioMessageStatus;
    @NonNull
    public final LinearLayout reaction;
    @NonNull
    public final TextView reactionText;

    private AudioMessageBinding2(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        avatar = required(rootView, R.id.avatar);
        playButton = required(rootView, R.id.play_button);
        progressSlider = required(rootView, R.id.progress_slider);
        audioDuration = required(rootView, R.id.audio_duration);
        messageDate = required(rootView, R.id.message_date);
        audioMessageStatus = required(rootView, R.id.audio_message_status);
        reaction = required(rootView, R.id.reaction);
        reactionText = required(rootView, R.id.reaction_text);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioMessageBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent so it gets parent-based layout params, but it is
        // not attached here. It is attached once, by addView below, and only when attachToParent
        // is true. Passing true with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds2.outgoing_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioMessageBinding2 bind(@NonNull View rootView) {
        // The cast needs the row's root view to be a ConstraintLayout; another type fails here
        // before any lookup.
        return new AudioMessageBinding2((ConstraintLayout) rootView);
    }
}
