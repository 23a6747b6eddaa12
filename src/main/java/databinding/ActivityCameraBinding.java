/*
 * Holds typed references to the camera layout's views so callers reach them without repeated
 * lookups. inflate builds the layout with no parent and passes its root to bind. bind casts that
 * root to CoordinatorLayout and hands it to the private constructor. The constructor resolves
 * every field through required against that one root. The fields are final and set once, so a
 * binding stays tied to the view tree it was bound to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import io.fotoapparat.view.CameraView;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds the messenger's camera (layout activity_camera): the preview and its controls, and the
 * taken photo over its blurred copy with the caption and the retake, rotate and send buttons.
 */
public final class ActivityCameraBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This is the root itself, not a child: the constructor assigns the same CoordinatorLayout to
     * both rootView and coordinator.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final ImageView blurredBg;
    @NonNull
    public final ImageView photoTaken;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageButton toggleFlash;
    @NonNull
    public final Button switchCamera;
    @NonNull
    public final TextView flashNotification;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final Button take;
    @NonNull
    public final Button selectFile;
    @NonNull
    public final Button imageDestroy;
    @NonNull
    public final Button imageRotate;
    @NonNull
    public final EditText subtitleInput;
    @NonNull
    public final Button send;

    /**
     * Each child is looked up by its id under the same rootView, through required.
     */
    private ActivityCameraBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
        coordinator = rootView;
        cameraView = required(rootView, R.id.camera_view);
        blurredBg = required(rootView, R.id.blurred_bg);
        photoTaken = required(rootView, R.id.photo_taken);
        backButton = required(rootView, R.id.back_button);
        toggleFlash = required(rootView, R.id.toggle_flash);
        switchCamera = required(rootView, R.id.switch_camera);
        flashNotification = required(rootView, R.id.flash_notification);
        loading = required(rootView, R.id.loading);
        take = required(rootView, R.id.take);
        selectFile = required(rootView, R.id.select_file);
        imageDestroy = required(rootView, R.id.image_destroy);
        imageRotate = required(rootView, R.id.image_rotate);
        subtitleInput = required(rootView, R.id.subtitle_input);
        send = required(rootView, R.id.send);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false returns the inflated root itself, and the root gets no
        // LayoutParams until some parent adds it.
        return bind(inflater.inflate(R.layout.activity_camera, null, false));
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view is not a CoordinatorLayout, e.g. when
        // bind is handed a child instead of the layout's root.
        return new ActivityCameraBinding((CoordinatorLayout) rootView);
    }
}
