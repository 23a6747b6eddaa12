/*
 * Binds an already inflated title toolbar: a FrameLayout root holding a TopCropImageView
 * background, a MaterialToolbar, a title TextView and an end text Button. bind only wraps the
 * constructor, which casts the root and then requires each view by its id.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * A page's toolbar with its title over a top-cropped background (include_title_toolbar).
 */
public final class IncludeTitleToolbarBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TopCropImageView toolbarBackground;

    public final MaterialToolbar toolbar;

    public final TextView title;

    public final Button textButtonEnd;

    /**
     * The FrameLayout cast runs before any lookup. requireViewById then throws
     * IllegalArgumentException for the first missing id, in field order, and its search covers the
     * root itself as well as its descendants.
     */
    private IncludeTitleToolbarBinding(@NonNull View rootView) {
        this.rootView = (FrameLayout) rootView;
        toolbarBackground = ViewCompat.requireViewById(rootView, R.id.toolbarBackground);
        toolbar = ViewCompat.requireViewById(rootView, R.id.toolbar);
        title = ViewCompat.requireViewById(rootView, R.id.title);
        textButtonEnd = ViewCompat.requireViewById(rootView, R.id.text_button_end);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws.
     */
    @NonNull
    public static IncludeTitleToolbarBinding bind(@NonNull View rootView) {
        return new IncludeTitleToolbarBinding(rootView);
    }
}
