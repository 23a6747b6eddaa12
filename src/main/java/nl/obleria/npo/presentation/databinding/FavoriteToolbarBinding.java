/*
 * Holds the favourites toolbar's views under a FrameLayout root: the background image, the
 * MaterialToolbar, the title text and an end text button. bind casts the root, and the constructor
 * fetches each view through FragmentFavoriteListBinding.required in field order.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import nl.obleria.npo.R;
import nl.obleria.npo.presentation.util.TopCropImageView;

/**
 * Binds the favourites toolbar (layout favorite_toolbar). The list reads its title as toolbarTitle,
 * the edit screen as title: both are the same view.
 */
public final class FavoriteToolbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TopCropImageView toolbarBackground;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * The same object as toolbarTitle under a second name; setting text through either field
     * changes the one view.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final MaterialButton textButtonEnd;

    private FavoriteToolbarBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        toolbarBackground = FragmentFavoriteListBinding.required(rootView, R.id.toolbarBackground);
        toolbar = FragmentFavoriteListBinding.required(rootView, R.id.toolbar);
        toolbarTitle = FragmentFavoriteListBinding.required(rootView, R.id.toolbarTitle);
        // No second lookup: title reuses the reference just fetched, so the layout needs only the
        // toolbarTitle id for both fields.
        title = toolbarTitle;
        textButtonEnd = FragmentFavoriteListBinding.required(rootView, R.id.textButtonEnd);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteToolbarBinding bind(@NonNull View rootView) {
        return new FavoriteToolbarBinding((FrameLayout) rootView);
    }
}
