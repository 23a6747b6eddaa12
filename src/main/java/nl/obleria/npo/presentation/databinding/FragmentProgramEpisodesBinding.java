package nl.obleria.npo.presentation.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A tab of the programme detail page (fragment_program_episodes): its list is the root.
 */
public final class FragmentProgramEpisodesBinding implements ViewBinding {
    private final RecyclerView rootView;

    public final RecyclerView recyclerView;

    private FragmentProgramEpisodesBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    /**
     * The root is the list itself, so it is bound by a cast, not an id lookup.
     */
    @NonNull
    public static FragmentProgramEpisodesBinding bind(@NonNull View rootView) {
        return new FragmentProgramEpisodesBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
