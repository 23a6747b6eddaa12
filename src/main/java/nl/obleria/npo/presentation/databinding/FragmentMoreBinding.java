/*
 * Binds the More screen's LinearLayout root and its two required children. It wraps the toolbar in
 * HeaderToolbarBinding and keeps the list of entries as a RecyclerView. bind is the only way to
 * build one, and the constructor just stores what bind found.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.HeaderToolbarBinding;
import nl.obleria.npo.R;

/**
 * Binds the More screen (layout fragment_more): the toolbar over the list of entries.
 */
public final class FragmentMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderToolbarBinding toolbarLayout;

    @NonNull
    public final RecyclerView listOfMoreItems;

    private FragmentMoreBinding(@NonNull LinearLayout rootView,
            @NonNull HeaderToolbarBinding toolbarLayout, @NonNull RecyclerView listOfMoreItems) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.listOfMoreItems = listOfMoreItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first required view the layout lacks.
     */
    @NonNull
    public static FragmentMoreBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a break leaves it on the view that was missing. When
        // both views are absent, it names toolbarLayout, because that one is checked first.
        missingId: {
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.listOfMoreItems;
            RecyclerView listOfMoreItems = ViewBindings.findChildViewById(rootView, id);
            if (listOfMoreItems == null) {
                break missingId;
            }
            // The toolbar is wrapped only here, after the list has been found. The cast to
            // LinearLayout runs after both lookups, so a root of another type fails with
            // ClassCastException instead of the missing-view message.
            return new FragmentMoreBinding((LinearLayout) rootView,
                    HeaderToolbarBinding.bind(toolbarLayout), listOfMoreItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
