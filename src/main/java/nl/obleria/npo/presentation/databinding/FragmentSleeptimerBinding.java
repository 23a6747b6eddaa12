/*
 * Binds fragment_sleeptimer, a LinearLayout root holding a toolbar group and a ComposeView. The
 * constructor resolves toolbarLayout into a nested ToolbarLayout holder and then finds the
 * ComposeView; bind only calls it. Missing ids throw IllegalArgumentException from
 * requireViewById.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * The sleep timer screen (fragment_sleeptimer): its toolbar (include_title_toolbar) and the
 * Compose content.
 */
public final class FragmentSleeptimerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ToolbarLayout toolbarLayout;

    public final ComposeView composeView;

    private FragmentSleeptimerBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        // ToolbarLayout searches only beneath the toolbarLayout view, so its title and toolbar ids
        // resolve inside that group.
        toolbarLayout = new ToolbarLayout(ViewCompat.requireViewById(rootView, R.id.toolbarLayout));
        composeView = ViewCompat.requireViewById(rootView, R.id.compose_view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws.
     */
    @NonNull
    public static FragmentSleeptimerBinding bind(@NonNull View rootView) {
        return new FragmentSleeptimerBinding(rootView);
    }

    /** The title over the toolbar's background. */
    public static final class ToolbarLayout {
        public final TopCropImageView toolbarBackground;
        public final MaterialToolbar toolbar;
        public final TextView titleView;

        /**
         * The root is used only for the three lookups and is not kept, unlike
         * FragmentQueueBinding.SelectionBar, which stores its root.
         */
        ToolbarLayout(@NonNull View root) {
            toolbarBackground = ViewCompat.requireViewById(root, R.id.toolbarBackground);
            toolbar = ViewCompat.requireViewById(root, R.id.toolbar);
            titleView = ViewCompat.requireViewById(root, R.id.title);
        }
    }
}
