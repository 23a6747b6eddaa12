/*
 * Binds the programme toolbar overlay: the title text, the MaterialToolbar and the
 * TopCropImageView drawn behind it. bind resolves the three ids under the root in that order. It
 * either returns a binding built around the root cast to FrameLayout or throws, naming the first
 * id it could not find. getRoot hands back that same FrameLayout.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * The programme detail toolbar (include_program_detail_toolbar): name, toolbar and its background.
 */
public final class IncludeProgramDetailToolbarBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView textView;

    public final MaterialToolbar toolbar;

    /**
     * Declared as the app's TopCropImageView, so the view with id toolbarBackground must be that
     * class or a subclass; a plain ImageView there would fail the assignment with
     * ClassCastException.
     */
    public final TopCropImageView toolbarBackground;

    private IncludeProgramDetailToolbarBinding(@NonNull FrameLayout rootView,
            @NonNull TextView textView,
            @NonNull MaterialToolbar toolbar,
            @NonNull TopCropImageView toolbarBackground) {
        this.rootView = rootView;
        this.textView = textView;
        this.toolbar = toolbar;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static IncludeProgramDetailToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Example: a layout holding textView and toolbarBackground but no toolbar breaks at the
        // second step with id equal to R.id.toolbar. The message names toolbar, and
        // toolbarBackground is never searched for.
        missingId:
        {
            id = nl.obleria.npo.R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.toolbarBackground;
            TopCropImageView toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }

            return new IncludeProgramDetailToolbarBinding((FrameLayout) rootView, textView, toolbar, toolbarBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
