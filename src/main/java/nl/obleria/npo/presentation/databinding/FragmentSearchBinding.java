/*
 * Builds typed references for the fragment_search layout, whose root must be a FrameLayout. bind
 * casts the root, and the private constructor then fills twenty final fields in one pass. Every
 * lookup is delegated to FragmentFavoriteListBinding.required, a helper on another binding in this
 * package, and the noNetworkView result is wrapped in a NoNetworkBinding.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * Binds the search screen (layout fragment_search); each field is the view of the same id.
 */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * The root passed to bind, already cast; getRoot returns it with its FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final NoNetworkBinding noNetworkView;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final RecyclerView recentSearchQueriesList;
    @NonNull
    public final RecyclerView searchFilterList;
    @NonNull
    public final RecyclerView searchResultsList;
    @NonNull
    public final RecyclerView popularPodcastsList;
    @NonNull
    public final CircularProgressIndicator loader;
    @NonNull
    public final TextView useMoreThenNCharactersText;
    @NonNull
    public final TextView topTitle;
    @NonNull
    public final MaterialButton showAllButtonPodcasts;
    /**
     * clFilter, searchHomeScrollview, recentSearchQueriesContainer and noResultsContainer are
     * plain View fields, so the layout may use any view class for them.
     */
    @NonNull
    public final View clFilter;
    @NonNull
    public final View searchHomeScrollview;
    @NonNull
    public final View recentSearchQueriesContainer;
    @NonNull
    public final TextView noResultsTitle;
    @NonNull
    public final View noResultsContainer;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final MaterialButton clearRecentSearches;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TopCropImageView headerBackground;

    private FragmentSearchBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The lookup helper belongs to FragmentFavoriteListBinding, so changing it there changes
        // how every view on this screen is found. The view found here is passed to
        // NoNetworkBinding.bind rather than stored directly.
        noNetworkView = NoNetworkBinding.bind(FragmentFavoriteListBinding.required(rootView, R.id.noNetworkView));
        // The same helper serves every field type, and each result takes the type of the field it
        // is assigned to.
        searchEditText = FragmentFavoriteListBinding.required(rootView, R.id.searchEditText);
        recentSearchQueriesList = FragmentFavoriteListBinding.required(rootView, R.id.recentSearchQueriesList);
        searchFilterList = FragmentFavoriteListBinding.required(rootView, R.id.searchFilterList);
        searchResultsList = FragmentFavoriteListBinding.required(rootView, R.id.searchResultsList);
        popularPodcastsList = FragmentFavoriteListBinding.required(rootView, R.id.popularPodcastsList);
        loader = FragmentFavoriteListBinding.required(rootView, R.id.loader);
        useMoreThenNCharactersText = FragmentFavoriteListBinding.required(rootView, R.id.useMoreThenNCharactersText);
        topTitle = FragmentFavoriteListBinding.required(rootView, R.id.topTitle);
        showAllButtonPodcasts = FragmentFavoriteListBinding.required(rootView, R.id.showAllButtonPodcasts);
        clFilter = FragmentFavoriteListBinding.required(rootView, R.id.clFilter);
        searchHomeScrollview = FragmentFavoriteListBinding.required(rootView, R.id.searchHomeScrollview);
        recentSearchQueriesContainer = FragmentFavoriteListBinding.required(rootView, R.id.recentSearchQueriesContainer);
        noResultsTitle = FragmentFavoriteListBinding.required(rootView, R.id.noResultsTitle);
        noResultsContainer = FragmentFavoriteListBinding.required(rootView, R.id.noResultsContainer);
        cancelText = FragmentFavoriteListBinding.required(rootView, R.id.cancelText);
        clearRecentSearches = FragmentFavoriteListBinding.required(rootView, R.id.clearRecentSearches);
        toolbarTitle = FragmentFavoriteListBinding.required(rootView, R.id.toolbarTitle);
        toolbar = FragmentFavoriteListBinding.required(rootView, R.id.toolbar);
        // Fields are filled in declaration order. If a lookup throws, none of the later ones run
        // and no instance is created.
        headerBackground = FragmentFavoriteListBinding.required(rootView, R.id.headerBackground);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // The cast runs before the constructor, so a root that is not a FrameLayout fails with
        // ClassCastException before any lookup.
        return new FragmentSearchBinding((FrameLayout) rootView);
    }
}
