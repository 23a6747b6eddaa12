/*
 * Gives typed access to the full-screen image layout. inflate builds it from
 * LayoutIds2.activity_fullscreen_image with no parent and passes the root to bind, which casts it
 * to FrameLayout. The constructor then resolves the image and the close button through required.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds the full-screen image (layout activity_fullscreen_image): the image and its close button.
 */
public final class FullscreenImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView fullscreenImageView;
    @NonNull
    public final ImageButton closeButton;

    private FullscreenImageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        fullscreenImageView = required(rootView, R.id.fullscreen_image_view);
        closeButton = required(rootView, R.id.close_button);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the returned view is the layout root itself, without LayoutParams
        // until it is added somewhere.
        return bind(inflater.inflate(LayoutIds2.activity_fullscreen_image, null, false));
    }

    @NonNull
    public static FullscreenImageBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new FullscreenImageBinding((FrameLayout) rootView);
    }
}
