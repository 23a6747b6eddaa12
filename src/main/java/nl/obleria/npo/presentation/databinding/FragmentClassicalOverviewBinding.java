/*
 * Holds the two required views of a list screen under a LinearLayout root: a header wrapped in
 * HeaderNavigableBinding and a RecyclerView. bind is the only way to build one. It looks up both
 * views and stops with an exception as soon as either is absent.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * Binds the list of classical concerts or playlists (layout fragment_classical_overview).
 */
public final class FragmentClassicalOverviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderNavigableBinding header;

    @NonNull
    public final RecyclerView overviewList;

    private FragmentClassicalOverviewBinding(@NonNull LinearLayout rootView, @NonNull HeaderNavigableBinding header,
            @NonNull RecyclerView overviewList) {
        this.rootView = rootView;
        this.header = header;
        this.overviewList = overviewList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassicalOverviewBinding bind(@NonNull View rootView) {
        View header = ViewBindings.findChildViewById(rootView, R.id.header);
        RecyclerView overviewList = ViewBindings.findChildViewById(rootView, R.id.overview_list);
        if (header == null || overviewList == null) {
            // When both views are missing, the header is checked first, so the message names
            // R.id.header. The message names overview_list only when the header is present and the
            // list is not.
            int id = header == null ? R.id.header : R.id.overview_list;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is cast only after both lookups succeed, so a root of another type throws
        // ClassCastException instead of the missing-view message.
        return new FragmentClassicalOverviewBinding((LinearLayout) rootView, HeaderNavigableBinding.bind(header), overviewList);
    }
}
