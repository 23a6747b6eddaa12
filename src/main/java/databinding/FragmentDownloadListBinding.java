/*
 * Gives typed access to the downloads edit screen, built from an existing root through bind. The
 * constructor finds the two included parts, the toolbar and the bottom bar, by their include ids.
 * It wraps each part in a nested holder whose constructor resolves its own children beneath that
 * included root. The list in between is a plain RecyclerView field. Every lookup goes through
 * ViewCompat.requireViewById, which throws IllegalArgumentException for an absent id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * The downloads edit screen (fragment_download_list_edit): toolbar, the downloads and the bar
 * that removes the selected ones or all.
 */
public final class FragmentDownloadListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ToolbarLayout toolbarLayout;

    public final RecyclerView recyclerView;

    public final BottomBar bottomBar;

    private FragmentDownloadListBinding(@NonNull View rootView) {
        // Throws ClassCastException unless the given root is a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        toolbarLayout = new ToolbarLayout(ViewCompat.requireViewById(rootView, R.id.toolbarLayout));
        recyclerView = ViewCompat.requireViewById(rootView, R.id.recyclerView);
        bottomBar = new BottomBar(ViewCompat.requireViewById(rootView, R.id.bottomBar));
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
    public static FragmentDownloadListBinding bind(@NonNull View rootView) {
        return new FragmentDownloadListBinding(rootView);
    }

    /** The included toolbar (include_title_toolbar) with its title and end button. */
    public static final class ToolbarLayout {
        public final FrameLayout root;
        public final TopCropImageView toolbarBackground;
        public final MaterialToolbar toolbar;
        public final TextView toolbarTitle;
        public final Button textButtonEnd;

        /**
         * Package-private, so holders are created within the databinding package, here by the
         * outer constructor.
         */
        ToolbarLayout(@NonNull View rootView) {
            // The include root must be a FrameLayout. The lookups below search only inside it, so
            // R.id.title and the other ids resolve within the toolbar.
            root = (FrameLayout) rootView;
            toolbarBackground = ViewCompat.requireViewById(rootView, R.id.toolbarBackground);
            toolbar = ViewCompat.requireViewById(rootView, R.id.toolbar);
            toolbarTitle = ViewCompat.requireViewById(rootView, R.id.title);
            textButtonEnd = ViewCompat.requireViewById(rootView, R.id.text_button_end);
        }
    }

    /** The bar of the two remove buttons. */
    public static final class BottomBar {
        public final LinearLayout root;
        public final Button removeSelectedButton;
        public final Button removeAllButton;

        BottomBar(@NonNull View rootView) {
            // The bar's root must be a LinearLayout holding both remove buttons.
            root = (LinearLayout) rootView;
            removeSelectedButton = ViewCompat.requireViewById(rootView, R.id.removeSelectedButton);
            removeAllButton = ViewCompat.requireViewById(rootView, R.id.removeAllButton);
        }
    }
}
