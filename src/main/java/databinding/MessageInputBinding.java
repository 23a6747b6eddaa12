/*
 * Gives typed access to the messenger input bar. inflate builds the layout, adds it to a parent if
 * asked, and hands the root to bind, which casts it to LinearLayout. The private constructor
 * resolves all eleven children with ViewCompat.requireViewById, which throws
 * IllegalArgumentException for an absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.google.android.material.slider.Slider;
import nl.obleria.npo.R;

/**
 * The messenger's input bar (message_input): the text field with its add and send buttons, the
 * record button and bar, and the preview of a recorded voice message.
 */
public final class MessageInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout inputGroup;
    public final ImageButton addButton;
    public final EditText messageInput;
    public final ImageButton send;
    public final RecordButton recordButton;
    public final RecordView recordView;
    public final LinearLayout audioPreviewGroup;
    public final ImageButton playButton;
    public final Slider progressSlider;
    public final TextView durationText;
    public final ImageButton deleteAudioPreviewButton;

    private MessageInputBinding(LinearLayout rootView) {
        this.rootView = rootView;
        inputGroup = ViewCompat.requireViewById(rootView, R.id.input_group);
        addButton = ViewCompat.requireViewById(rootView, R.id.add_button);
        messageInput = ViewCompat.requireViewById(rootView, R.id.message_input);
        send = ViewCompat.requireViewById(rootView, R.id.send);
        recordButton = ViewCompat.requireViewById(rootView, R.id.record_button);
        recordView = ViewCompat.requireViewById(rootView, R.id.record_view);
        audioPreviewGroup = ViewCompat.requireViewById(rootView, R.id.audio_preview_group);
        playButton = ViewCompat.requireViewById(rootView, R.id.play_button);
        progressSlider = ViewCompat.requireViewById(rootView, R.id.progress_slider);
        durationText = ViewCompat.requireViewById(rootView, R.id.duration_text);
        deleteAudioPreviewButton = ViewCompat.requireViewById(rootView, R.id.delete_audio_preview_button);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent lets its LayoutParams be generated, while attach false keeps
        // the return value as the inflated root. With true, inflate would return parent instead
        // and bind would cast the wrong view.
        View root = inflater.inflate(R.layout.message_input, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInputBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new MessageInputBinding((LinearLayout) rootView);
    }
}
