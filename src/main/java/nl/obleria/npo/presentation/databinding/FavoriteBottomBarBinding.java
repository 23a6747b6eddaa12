/*
 * Holds the two buttons of the favourites edit screen's bottom bar under a LinearLayout root. bind
 * only casts the root; the constructor then fetches each button through
 * FragmentFavoriteListBinding.required, the same helper FavoriteToolbarBinding uses.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import nl.obleria.npo.R;

/**
 * Binds the bottom bar of the favourites edit screen (bottomBar in fragment_favorite_list).
 */
public final class FavoriteBottomBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton removeAllButton;
    @NonNull
    public final MaterialButton removeFavoritesButton;

    private FavoriteBottomBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The buttons are fetched in field order, removeAllButton first, while the final fields
        // are being assigned.
        removeAllButton = FragmentFavoriteListBinding.required(rootView, R.id.removeAllButton);
        removeFavoritesButton = FragmentFavoriteListBinding.required(rootView, R.id.removeFavoritesButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteBottomBarBinding bind(@NonNull View rootView) {
        // The cast runs before the constructor, so a root that is not a LinearLayout throws
        // ClassCastException before either button is fetched.
        return new FavoriteBottomBarBinding((LinearLayout) rootView);
    }
}
