/*
 * Wraps an already included filter sheet header. bind hands the root to the constructor, which
 * finds the title and close button once by id. There is no inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The header of a filter sheet (include_filter_header): its title and the close button.
 */
public final class TitleBarBinding implements ViewBinding {
    private final View rootView;

    public final TextView title;

    public final ImageButton closeButton;

    private TitleBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // requireViewById throws IllegalArgumentException when the id is absent, so a header
        // lacking either view fails at bind.
        title = ViewCompat.requireViewById(rootView, R.id.title);
        closeButton = ViewCompat.requireViewById(rootView, R.id.closeButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        return new TitleBarBinding(rootView);
    }
}
