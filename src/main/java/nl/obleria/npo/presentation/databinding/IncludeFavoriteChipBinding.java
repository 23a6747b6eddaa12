/*
 * Wraps the favourite chip so detail pages can read and set its state through one typed field.
 * bind expects a FrameLayout root with favoriteChip below it, and getRoot returns that root.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

/**
 * The favourite toggle of a detail page (include_favorite_chip).
 */
public final class IncludeFavoriteChipBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final Chip favoriteChip;

    private IncludeFavoriteChipBinding(@NonNull FrameLayout rootView,
            @NonNull Chip favoriteChip) {
        this.rootView = rootView;
        this.favoriteChip = favoriteChip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static IncludeFavoriteChipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The id is written with the fully qualified R class because R is not imported here.
            id = nl.obleria.npo.R.id.favoriteChip;
            Chip favoriteChip = ViewBindings.findChildViewById(rootView, id);
            if (favoriteChip == null) {
                break missingId;
            }

            // IncludeProgramDetailHeaderBinding also calls bind on its favoriteLayout view, so a
            // missing chip there surfaces as this method's exception.
            return new IncludeFavoriteChipBinding((FrameLayout) rootView, favoriteChip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
