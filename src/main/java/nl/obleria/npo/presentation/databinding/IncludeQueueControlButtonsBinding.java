/*
 * Ties the queue's transport row to typed fields: previous, rewind, play with its progress bar,
 * forward and next. Either inflate overload creates the row from include_queue_control_buttons and
 * can add it to a parent. Both then run the same bind that callers use on an existing view. bind
 * finds the six ids in order, throws naming the first absent one, and passes the views with the
 * root cast to LinearLayout to the private constructor.
 */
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
 * View binding for layout/include_queue_control_buttons.xml.
 */
public final class IncludeQueueControlButtonsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton previousButton;

    @NonNull
    public final ImageButton rewindButton;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final ImageButton nextButton;

    private IncludeQueueControlButtonsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton previousButton,
            @NonNull ImageButton rewindButton,
            @NonNull ImageButton playButton,
            @NonNull ProgressBar progress,
            @NonNull ImageButton forwardButton,
            @NonNull ImageButton nextButton) {
        this.rootView = rootView;
        this.previousButton = previousButton;
        this.rewindButton = rewindButton;
        this.playButton = playButton;
        this.progress = progress;
        this.forwardButton = forwardButton;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeQueueControlButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
        // own layout size attributes are not applied; the view stays detached until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeQueueControlButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. The parent is passed only so
        // the inflater builds layout params for it, and addView below does the attaching. This
        // keeps root as the inflated row itself rather than the parent that inflate would return
        // otherwise.
        View root = inflater.inflate(R.layout.include_queue_control_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView; its lookups only search under root, so attaching first does
        // not change what it finds.
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static IncludeQueueControlButtonsBinding bind(@NonNull View rootView) {
        int id;
        // If previous_button is present but rewind_button is absent, id is R.id.rewind_button at
        // the break, the message names rewind_button, and the four later ids are never searched
        // for.
        missingId:
        {
            id = R.id.previous_button;
            ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.rewind_button;
            ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.play_button;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.forward_button;
            ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.next_button;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            return new IncludeQueueControlButtonsBinding((LinearLayout) rootView, previousButton, rewindButton, playButton, progress, forwardButton, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
