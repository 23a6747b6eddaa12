/*
 * Binds fragment_queue, a LinearLayout root holding a list between two nested groups. The
 * constructor finds selection_bar and bottom_actions and hands each to a small holder class. Each
 * holder resolves its own child ids inside that group only, so a title or toolbar elsewhere on the
 * screen cannot be picked up. A missing id anywhere throws IllegalArgumentException from
 * requireViewById.
 */
package nl.obleria.npo.presentation.databinding;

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
 * The queue screen (fragment_queue): its selection bar, the list and the bottom actions.
 */
public final class FragmentQueueBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SelectionBar selectionBar;

    public final RecyclerView recyclerView;

    public final BottomActions bottomActions;

    private FragmentQueueBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        // requireViewById returns a generic type, so the SelectionBar constructor's parameter
        // requires selection_bar to be a FrameLayout; another class fails here with
        // ClassCastException.
        selectionBar = new SelectionBar(ViewCompat.requireViewById(rootView, R.id.selection_bar));
        recyclerView = ViewCompat.requireViewById(rootView, R.id.recycler_view);
        bottomActions = new BottomActions(ViewCompat.requireViewById(rootView, R.id.bottom_actions));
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
    public static FragmentQueueBinding bind(@NonNull View rootView) {
        return new FragmentQueueBinding(rootView);
    }

    /** The toolbar with its title over its background, and the select button at its end. */
    public static final class SelectionBar {
        public final FrameLayout root;
        public final TopCropImageView toolbarBackground;
        public final MaterialToolbar toolbar;
        public final TextView title;
        public final Button textButtonEnd;

        /**
         * Package-private, so only code in this package can build one from an already found group.
         */
        SelectionBar(@NonNull FrameLayout root) {
            this.root = root;
            toolbarBackground = ViewCompat.requireViewById(root, R.id.toolbarBackground);
            toolbar = ViewCompat.requireViewById(root, R.id.toolbar);
            title = ViewCompat.requireViewById(root, R.id.title);
            textButtonEnd = ViewCompat.requireViewById(root, R.id.text_button_end);
        }
    }

    /** Remove the selected items, or clear the queue. */
    public static final class BottomActions {
        public final LinearLayout root;
        public final Button removeButton;
        public final Button clearButton;

        /**
         * As in SelectionBar, both buttons are searched for only within the bottom_actions group.
         */
        BottomActions(@NonNull LinearLayout root) {
            this.root = root;
            removeButton = ViewCompat.requireViewById(root, R.id.remove_button);
            clearButton = ViewCompat.requireViewById(root, R.id.clear_button);
        }
    }
}
