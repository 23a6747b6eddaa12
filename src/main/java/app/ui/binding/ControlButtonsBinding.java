/*
 * Binds a media control strip: a constraint layout root with six children, five image buttons and
 * a circular progress indicator. bind checks them in a fixed order (back, rewind, progress, play,
 * forward, next) and builds the binding only when all are present; otherwise it throws naming the
 * first missing ID. The root is cast once and stored as both rootView and content. Fields are
 * filled by position, so the view a field holds follows the argument order in bind, not the field
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlButtonsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout content;
    /**
     * Holds the view found under back_button.
     */
    public final ImageButton nextButton;
    /**
     * Holds the view found under rewind_button.
     */
    public final ImageButton skipBackButton;
    /**
     * Holds the view found under play_button.
     */
    public final ImageButton previousButton;
    /**
     * Holds the view found under forward_button.
     */
    public final ImageButton skipForwardButton;
    /**
     * Holds the view found under next_button.
     */
    public final ImageButton controlPlay;
    public final CircularProgressIndicator progress;

    /**
     * Six parameters share the ImageButton type, so reordering arguments in bind silently moves
     * views between fields.
     */
    private ControlButtonsBinding(
            ConstraintLayout rootView,
            ConstraintLayout content,
            ImageButton nextButton,
            ImageButton skipBackButton,
            CircularProgressIndicator progress,
            ImageButton previousButton,
            ImageButton skipForwardButton,
            ImageButton controlPlay) {
        this.rootView = rootView;
        this.content = content;
        this.nextButton = nextButton;
        this.skipBackButton = skipBackButton;
        this.progress = progress;
        this.previousButton = previousButton;
        this.skipForwardButton = skipForwardButton;
        this.controlPlay = controlPlay;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ControlButtonsBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists.
        ConstraintLayout content = (ConstraintLayout) view;
        int id = ResourceIds.back_button;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = ResourceIds.rewind_button;
            ImageButton rewindButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (rewindButton != null) {
                id = ResourceIds.progress;
                CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                if (progress != null) {
                    id = ResourceIds.play_button;
                    ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                    if (playButton != null) {
                        id = ResourceIds.forward_button;
                        ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                        if (forwardButton != null) {
                            id = ResourceIds.next_button;
                            ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                            if (nextButton != null) {
                                return new ControlButtonsBinding(
                                        content,
                                        content,
                                        backButton,
                                        rewindButton,
                                        progress,
                                        playButton,
                                        forwardButton,
                                        nextButton);
                            }
                        }
                    }
                }
            }
        }
        // If back_button and rewind_button are found but progress is absent, id still holds
        // progress, and the message reports that name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
