/*
 * Binds the favourites layout once. Each of two field pairs holds the same object under two names.
 * The header is kept only as a bare view inside a ViewBinding lambda, while the other includes get
 * their own binding classes. Every lookup goes through required.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.ui.binding.NoNetworkBinding;
import nl.obleria.npo.R;

/**
 * Binds the favourites screens (layout fragment_favorite_list). The list reads the toolbar as
 * toolbarLayout and the rows as list; the edit screen reads them as toolbarInclude and
 * recyclerView: each pair is the same view.
 */
public final class FragmentFavoriteListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FavoriteToolbarBinding toolbarLayout;
    @NonNull
    public final FavoriteToolbarBinding toolbarInclude;
    @NonNull
    public final ViewBinding header;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FavoriteBottomBarBinding bottomBar;
    @NonNull
    public final View favoritesEmptyGroup;
    @NonNull
    public final CircularProgressIndicator loader;
    @NonNull
    public final NoNetworkBinding noNetworkView;

    private FragmentFavoriteListBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        toolbarLayout = FavoriteToolbarBinding.bind(required(rootView, R.id.toolbarLayout));
        // This is an alias, not a second bind, so anything set through one name is seen through
        // the other. The same holds for list and recyclerView.
        toolbarInclude = toolbarLayout;
        View headerView = required(rootView, R.id.header);
        // ViewBinding's only abstract method is getRoot, so this lambda is a binding whose root is
        // the header view, with no typed children.
        header = () -> headerView;
        list = required(rootView, R.id.list);
        recyclerView = list;
        bottomBar = FavoriteBottomBarBinding.bind(required(rootView, R.id.bottomBar));
        favoritesEmptyGroup = required(rootView, R.id.favoritesEmptyGroup);
        // required takes T from the field's type, and the cast is unchecked. A view of another
        // class under R.id.loader therefore fails with ClassCastException here, not with the
        // missing-view message.
        loader = required(rootView, R.id.loader);
        noNetworkView = NoNetworkBinding.bind(required(rootView, R.id.noNetworkView));
    }

    /**
     * The child with this id; throws NullPointerException naming it when the layout lacks it.
     */
    @NonNull
    public static <T extends View> T required(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteListBinding bind(@NonNull View rootView) {
        // The cast to FrameLayout runs before the constructor's lookups, so a root of another type
        // fails before any id is checked.
        return new FragmentFavoriteListBinding((FrameLayout) rootView);
    }
}
