/*
 * Wraps an already included toolbar view. bind casts the root to FrameLayout, and the constructor
 * finds the toolbar, title and background image once by id, so callers reach them without further
 * lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * The messenger's toolbar (include_title_toolbar): the toolbar, its title and the background.
 */
public final class MessengerToolbarBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView toolbarTitle;
    public final TopCropImageView toolbarBackground;

    private MessengerToolbarBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each requireViewById throws IllegalArgumentException when its id is absent, so bind
        // fails at the first missing child rather than leaving a field unset.
        toolbar = ViewCompat.requireViewById(rootView, R.id.toolbar);
        toolbarTitle = ViewCompat.requireViewById(rootView, R.id.title);
        toolbarBackground = ViewCompat.requireViewById(rootView, R.id.toolbarBackground);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessengerToolbarBinding bind(@NonNull View rootView) {
        return new MessengerToolbarBinding((FrameLayout) rootView);
    }
}
