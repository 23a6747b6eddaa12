package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obleria.npo.R;

/**
 * View binding of player_controls: previous, skip back, play/pause, skip forward and next in a
 * row, with the loading spinner over the play button.
 */
public final class PlayerControlsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageButton previousButton;

    public final ImageButton skipBackButton;

    public final ImageButton controlPlay;

    public final ProgressBar progress;

    public final ImageButton skipForwardButton;

    public final ImageButton nextButton;

    private PlayerControlsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton previousButton,
            @NonNull ImageButton skipBackButton,
            @NonNull ImageButton controlPlay,
            @NonNull ProgressBar progress,
            @NonNull ImageButton skipForwardButton,
            @NonNull ImageButton nextButton) {
        this.rootView = rootView;
        this.previousButton = previousButton;
        this.skipBackButton = skipBackButton;
        this.controlPlay = controlPlay;
        this.progress = progress;
        this.skipForwardButton = skipForwardButton;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.previous_button;
            ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) break missingId;
            id = R.id.skip_back_button;
            ImageButton skipBackButton = ViewBindings.findChildViewById(rootView, id);
            if (skipBackButton == null) break missingId;
            id = R.id.control_play;
            ImageButton controlPlay = ViewBindings.findChildViewById(rootView, id);
            if (controlPlay == null) break missingId;
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.skip_forward_button;
            ImageButton skipForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (skipForwardButton == null) break missingId;
            id = R.id.next_button;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            return new PlayerControlsBinding((LinearLayout) rootView, previousButton, skipBackButton,
                    controlPlay, progress, skipForwardButton, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
