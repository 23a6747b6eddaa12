/*
 * Holds the favourite chip of a concert detail block under a LinearLayout root, so callers reach
 * it as a field instead of looking it up by id. ConcertDetailStateBlockBinding builds one by
 * passing its favourite group view to bind.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

/**
 * The concert detail's favourite chip.
 */
public final class ConcertDetailFavoriteGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Chip favoriteChip;

    private ConcertDetailFavoriteGroupBinding(@NonNull LinearLayout rootView, @NonNull Chip favoriteChip) {
        this.rootView = rootView;
        this.favoriteChip = favoriteChip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id below rootView; the first one missing is named in the
     * exception.
     */
    @NonNull
    public static ConcertDetailFavoriteGroupBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left in one of two ways: by returning the finished binding, or by
        // a break, after which id still holds the id whose lookup returned null.
        missingId:
        {
            id = nl.obleria.npo.R.id.concert_favorite_chip;
            Chip favoriteChip = ViewBindings.findChildViewById(rootView, id);
            if (favoriteChip == null) {
                break missingId;
            }

            // The cast runs only after the chip was found, so a root that is not a LinearLayout
            // throws ClassCastException here rather than the missing-view exception.
            return new ConcertDetailFavoriteGroupBinding((LinearLayout) rootView, favoriteChip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
