package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * A filter sheet (podcast_categories_filter_fragment): its header and the list of filters.
 */
public final class PodcastCategoriesFilterFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final IncludeFilterHeaderBinding includedHeader;

    public final RecyclerView recyclerView;

    private PodcastCategoriesFilterFragmentBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        includedHeader = IncludeFilterHeaderBinding.bind(ViewCompat.requireViewById(rootView, R.id.includedHeader));
        recyclerView = ViewCompat.requireViewById(rootView, R.id.recyclerView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastCategoriesFilterFragmentBinding bind(@NonNull View rootView) {
        return new PodcastCategoriesFilterFragmentBinding(rootView);
    }
}
