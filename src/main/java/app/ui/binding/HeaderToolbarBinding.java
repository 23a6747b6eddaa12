/*
 * Binds the views of a toolbar header whose root is a ConstraintLayout. bind finds five children
 * by ID and passes them, with the root, to the private constructor, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.res.ResourceIds;
import nl.obleria.npo.presentation.util.TopCropImageView;

public final class HeaderToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with ID icon.
     */
    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Filled from the view with ID footer_text. Because the field is typed as MaterialTextView,
     * bind fails with a ClassCastException if that ID holds a plain TextView.
     */
    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Filled from the view with ID cover_image.
     */
    @NonNull
    public final TopCropImageView toolbarBackground;

    private HeaderToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImageView,
            @NonNull MaterialButton actionButton, @NonNull MaterialTextView title,
            @NonNull MaterialToolbar toolbar, @NonNull TopCropImageView toolbarBackground) {
        this.rootView = rootView;
        this.logoImageView = logoImageView;
        this.actionButton = actionButton;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderToolbarBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // A failed check breaks to the throw after this block with id still set to that lookup, so
        // the message names the absent view. The root is cast only once all five children are
        // found.
        missingId: {
            id = ResourceIds.icon;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.cover_image;
            TopCropImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            return new HeaderToolbarBinding((ConstraintLayout) rootView, imageView, actionButton,
                    textView, toolbar, coverImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
