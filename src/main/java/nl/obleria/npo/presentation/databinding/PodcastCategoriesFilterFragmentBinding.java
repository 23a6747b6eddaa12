/*
 * Binds the podcast category filter screen: a title bar include and a RecyclerView under a
 * ConstraintLayout root. bind looks up title_bar first, then recycler_view. The first one that is
 * missing throws a NullPointerException naming its resource, so a returned binding always has both
 * fields set.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.ui.binding.TitleBarBinding;

public final class PodcastCategoriesFilterFragmentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBarBinding includedHeader;

    @NonNull
    public final RecyclerView recyclerView;

    private PodcastCategoriesFilterFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBarBinding includedHeader, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastCategoriesFilterFragmentBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        missingId:
        {
            id = ResourceIds.title_bar;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // The title bar's own bind runs before recycler_view is searched, and any exception it
            // throws propagates from here.
            TitleBarBinding includedHeaderBinding = TitleBarBinding.bind(includedHeader);

            id = ResourceIds.recycler_view;
            // No explicit cast is written because findChildViewById is generic and its type is
            // inferred from the variable. A view of another type still fails with
            // ClassCastException here.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children are found.
            return new PodcastCategoriesFilterFragmentBinding((ConstraintLayout) rootView, includedHeaderBinding, recyclerView);
        }
        // Reached only through a break, with id set to title_bar or recycler_view, whichever
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
