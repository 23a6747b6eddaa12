/*
 * Wraps a row whose root view is itself a TextView. inflate builds it from LayoutIds2.simple_text,
 * and bind casts the root, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds a line of text (layout simple_text); textView is the root.
 */
public final class SimpleTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private SimpleTextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        // textView and getRoot() return the same object, since the root is the TextView itself.
        textView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the root is not a TextView, for example when a
        // layout wraps the text in a container.
        return new SimpleTextBinding((TextView) rootView);
    }
}
