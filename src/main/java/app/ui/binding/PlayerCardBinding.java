/*
 * Binds the player_card layout: a material card root with a content group holding an image, two
 * material buttons, a pie progress view, a linear progress bar, a guideline and three texts.
 * inflate creates the card and passes it to bind. Unlike the other bindings here, bind also
 * changes the view tree. Once all children are found, it makes content visible and hides the view
 * under content_layout before building the binding. The visibility values are fixed, so calling
 * bind again on the same view leaves the same state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import nl.obleria.npo.presentation.util.PieProgressView;
import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerCardBinding implements ViewBinding {
    private final MaterialCardView rootView;
    /**
     * The same object as rootView, from the cast of the bound view.
     */
    public final MaterialCardView card;
    public final ConstraintLayout content;
    public final Guideline guideline;
    /**
     * Holds the view found under player_image.
     */
    public final ShapeableImageView itemImage;
    /**
     * Holds the view found under heading_text.
     */
    public final TextView titleText;
    /**
     * Holds the view found under action.
     */
    public final MaterialButton primaryButton;
    /**
     * Holds the view found under rewind_button, passed in through the constructor parameter
     * secondaryButton.
     */
    public final MaterialButton playButton;
    public final TextView subtitleText;
    /**
     * Holds the view found under progress_indicator.
     */
    public final LinearProgressIndicator progressBar;
    public final PieProgressView pieProgress;
    public final TextView durationText;

    /**
     * Parameter names differ from field names (image, secondaryButton, progress); the assignments
     * below decide which field each argument fills.
     */
    private PlayerCardBinding(
            MaterialCardView rootView,
            ConstraintLayout content,
            Guideline guideline,
            ShapeableImageView image,
            MaterialButton primaryButton,
            PieProgressView pieProgress,
            MaterialButton secondaryButton,
            LinearProgressIndicator progress,
            MaterialCardView card,
            TextView titleText,
            TextView subtitleText,
            TextView durationText) {
        this.rootView = rootView;
        this.content = content;
        this.guideline = guideline;
        this.itemImage = image;
        this.primaryButton = primaryButton;
        this.pieProgress = pieProgress;
        this.playButton = secondaryButton;
        this.progressBar = progress;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static PlayerCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. When
        // attachToParent is true, parent must be non-null for the addView call.
        View view = inflater.inflate(LayoutIds2.player_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each child is cast to a fixed type: action and rewind_button must both be MaterialButtons
     * here, and pie_progress must be a PieProgressView.
     */
    public static PlayerCardBinding bind(View view) {
        int id = ResourceIds.content;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = ResourceIds.guideline;
            Guideline guideLine = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideLine != null) {
                id = ResourceIds.player_image;
                ShapeableImageView shapeImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
                if (shapeImage != null) {
                    id = ResourceIds.action;
                    MaterialButton primary = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (primary != null) {
                        id = ResourceIds.pie_progress;
                        PieProgressView pie = (PieProgressView) ViewBindings.findChildViewById(view, id);
                        if (pie != null) {
                            id = ResourceIds.rewind_button;
                            MaterialButton secondary = (MaterialButton) ViewBindings.findChildViewById(view, id);
                            if (secondary != null) {
                                id = ResourceIds.progress_indicator;
                                LinearProgressIndicator linearProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
                                if (linearProgress != null) {
                                    // The root is cast midway through the chain. A root that is
                                    // not a MaterialCardView therefore fails with
                                    // ClassCastException after seven children are found, before
                                    // any text lookup.
                                    MaterialCardView card = (MaterialCardView) view;
                                    id = ResourceIds.heading_text;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (title != null) {
                                        id = ResourceIds.subtitle_text;
                                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (subtitle != null) {
                                            id = ResourceIds.duration_text;
                                            TextView duration = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (duration != null) {
                                                // player_card also holds PlayerCardBinding2's row: this one shows in its place.
                                                content.setVisibility(View.VISIBLE);
                                                // findViewById, unlike findChildViewById, also
                                                // matches the root and returns null when the ID is
                                                // absent. A layout without content_layout therefore
                                                // fails here with a bare NullPointerException, not
                                                // the descriptive message below. These changes
                                                // happen only when every lookup above has succeeded.
                                                view.findViewById(ResourceIds.content_layout).setVisibility(View.GONE);
                                                return new PlayerCardBinding(
                                                        card,
                                                        content,
                                                        guideLine,
                                                        shapeImage,
                                                        primary,
                                                        pie,
                                                        secondary,
                                                        linearProgress,
                                                        card,
                                                        title,
                                                        subtitle,
                                                        duration);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID tried, so with everything up to pie_progress found but
        // rewind_button missing, the message names rewind_button.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
