/*
 * Holds the toolbar block of a concert detail under a FrameLayout root: a title text, a
 * MaterialToolbar and a TopCropImageView background. bind finds the three views in order and
 * throws a NullPointerException naming the first missing id. FragmentClassicalConcertDetailBinding
 * builds it from its concert_bottom_block view and keeps it as bottomBlock.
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
 * The toolbar block of the concert detail: title over a top-cropped background.
 */
public final class ConcertDetailToolbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under the id concert_toolbar_title. The field name and the id differ, so searching the
     * layout for textView finds nothing.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TopCropImageView toolbarBackground;

    private ConcertDetailToolbarBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull MaterialToolbar toolbar, @NonNull TopCropImageView toolbarBackground) {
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
     * Looks up each view by its id below rootView; the first one missing is named in the
     * exception.
     */
    @NonNull
    public static ConcertDetailToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.concert_toolbar_title;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_toolbar_background;
            TopCropImageView toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, unlike the LinearLayout roots of the other concert
            // detail blocks, so a layout with another root class throws ClassCastException here.
            return new ConcertDetailToolbarBinding((FrameLayout) rootView, textView, toolbar, toolbarBackground);
        }
        // Reached only through a break, with id set to the first of the three ids that could not
        // be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
