/*
 * Binds the queue's edit bar with its two buttons, button_clear and button_clear_all. inflate
 * creates the bar from include_queue_edit_bar and, when asked, adds it to a parent before binding.
 * bind can also be used on an existing view: it finds both buttons under the root in that order
 * and throws, naming the first one missing.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/include_queue_edit_bar.xml.
 */
public final class IncludeQueueEditBarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonClear;

    @NonNull
    public final Button buttonClearAll;

    private IncludeQueueEditBarBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonClear,
            @NonNull Button buttonClearAll) {
        this.rootView = rootView;
        this.buttonClear = buttonClear;
        this.buttonClearAll = buttonClearAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeQueueEditBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeQueueEditBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only for layout params; attachToRoot stays false, so
        // inflate returns the bar itself, which addView then attaches.
        View root = inflater.inflate(R.layout.include_queue_edit_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static IncludeQueueEditBarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // If button_clear is missing, button_clear_all is not looked up, and the message names
            // button_clear even when both are absent.
            id = R.id.button_clear;
            Button buttonClear = ViewBindings.findChildViewById(rootView, id);
            if (buttonClear == null) {
                break missingId;
            }

            id = R.id.button_clear_all;
            Button buttonClearAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonClearAll == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both buttons are found; a root of
            // another type throws ClassCastException here.
            return new IncludeQueueEditBarBinding((LinearLayout) rootView, buttonClear, buttonClearAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
