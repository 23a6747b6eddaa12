/*
 * Binds a player layout with a ConstraintLayout root and eleven required child views: an image
 * inside a container, two buttons, a linear progress bar, a content area and five TextViews.
 * inflate builds the layout from LayoutIds2.player and passes the root to bind. bind looks up
 * every child by id, casts it and builds the binding, or throws a NullPointerException naming the
 * first missing id. Several fields are filled from ids whose names differ from the field names, so
 * the id behind a field is found by matching the constructor call's order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.LayoutIds2;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Reuses the ids image, subtitle, text, title and secondaryTitle that ProfileBinding also reads,
 * with the same mapping. text goes to timeText, title to txtTitle, and secondaryTitle to tvTitle.
 */
public final class PlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout imageContainer;
    public final ShapeableImageView image;
    /**
     * Filled from id primaryButton.
     */
    public final MaterialButton playLive;
    /**
     * Filled from id secondaryButton.
     */
    public final MaterialButton playStart;
    /**
     * Filled from id progressIndicator.
     */
    public final LinearProgressIndicator progressBar;
    /**
     * Filled from id statusText.
     */
    public final TextView artistText;
    /**
     * Filled from id playerContent, a ConstraintLayout beneath the root.
     */
    public final ConstraintLayout categoryParent;
    /**
     * Filled from id subtitle, the same id that ProfileBinding stores in its own txtPresentedBy.
     */
    public final TextView txtPresentedBy;
    public final TextView timeText;
    public final TextView txtTitle;
    public final TextView tvTitle;

    /**
     * Parameters are positional, and six of them are TextViews or MaterialButtons of a shared
     * type. A reordering in bind's call would compile but put views in the wrong fields.
     */
    private PlayerBinding(ConstraintLayout constraintLayout, FrameLayout imageContainer, ShapeableImageView image, MaterialButton playLive, MaterialButton playStart, LinearProgressIndicator progressBar, TextView artistText, ConstraintLayout categoryParent, TextView txtPresentedBy, TextView timeText, TextView txtTitle, TextView tvTitle) {
        this.rootView = constraintLayout;
        this.imageContainer = imageContainer;
        this.image = image;
        this.playLive = playLive;
        this.playStart = playStart;
        this.progressBar = progressBar;
        this.artistText = artistText;
        this.categoryParent = categoryParent;
        this.txtPresentedBy = txtPresentedBy;
        this.timeText = timeText;
        this.txtTitle = txtTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Lookups run in constructor order and stop at the first null. id is updated before each one,
     * so the error path names that id. For example, with both subtitle and title missing, the
     * message names subtitle.
     */
    public static PlayerBinding bind(View rootView) {
        int id = ResourceIds.imageContainer;
        FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (imageContainer != null) {
            id = ResourceIds.image;
            // The view under id image must be a ShapeableImageView here. A plain ImageView with
            // that id would pass in CardItemBinding5 but throw ClassCastException at this cast.
            ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ResourceIds.primaryButton;
                MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = ResourceIds.secondaryButton;
                    MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ResourceIds.progressIndicator;
                        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                        if (progressIndicator != null) {
                            id = ResourceIds.statusText;
                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                id = ResourceIds.playerContent;
                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = ResourceIds.subtitle;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ResourceIds.text;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView != null) {
                                            id = ResourceIds.title;
                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = ResourceIds.secondaryTitle;
                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvTitle != null) {
                                                    // The root is cast only after all eleven children
                                                    // are found, so a root that is not a
                                                    // ConstraintLayout raises ClassCastException here.
                                                    return new PlayerBinding((ConstraintLayout) rootView, imageContainer, image, primaryButton, secondaryButton, progressIndicator, statusText, contentLayout, subtitleText, textView, titleText, tvTitle);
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
        }
        // getResourceName turns the last id tried into its full name for the message, and throws
        // Resources.NotFoundException if that id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent is passed so the inflater can build the root's layout params, but with
        // attachToRoot false. The root is added by hand only when asked, so parent may be null
        // only if attachToRoot is false.
        View root = inflater.inflate(LayoutIds2.player, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
