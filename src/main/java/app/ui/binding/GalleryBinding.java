/*
 * Holds the gallery editor's seven views under a FrameLayout root. inflate builds activity_gallery
 * with no parent and passes the root to bind, which casts it. The constructor then fills each
 * field in field order by passing the root and an id to required. The lookups therefore all happen
 * at construction, and the fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds the gallery photo editor (layout activity_gallery): the blurred backdrop, the preview, its
 * caption and the back, rotate, pick-again and send buttons.
 */
public final class GalleryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView cropView;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button rotateButton;
    @NonNull
    public final Button pickButton;
    @NonNull
    public final EditText captionInput;
    @NonNull
    public final Button sendButton;

    private GalleryBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        cropView = required(rootView, R.id.crop_view);
        previewImage = required(rootView, R.id.preview_image);
        backButton = required(rootView, R.id.back_button);
        rotateButton = required(rootView, R.id.rotate_button);
        pickButton = required(rootView, R.id.pick_button);
        captionInput = required(rootView, R.id.caption_input);
        sendButton = required(rootView, R.id.send_button);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Because the parent is null, the root is not attached, and its XML layout attributes are
        // not applied against a parent.
        return bind(inflater.inflate(R.layout.activity_gallery, null, false));
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View rootView) {
        // The cast needs a FrameLayout root; another root type fails here before any lookup runs.
        return new GalleryBinding((FrameLayout) rootView);
    }
}
