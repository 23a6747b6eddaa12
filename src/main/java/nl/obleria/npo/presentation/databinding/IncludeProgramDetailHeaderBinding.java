/*
 * Binds the programme header together with the nested favourite-chip binding, so callers reach the
 * chip as favoriteLayout.favoriteChip. bind looks up seven ids under the root in order. Six become
 * fields directly, while the favoriteLayout view is passed to IncludeFavoriteChipBinding.bind and
 * the resulting binding is stored. Any absent view stops the lookups and throws, and getRoot
 * returns the root cast to LinearLayout.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import nl.obleria.npo.presentation.util.ReadMoreTextView;

/**
 * The programme header (include_program_detail_header): image, name, broadcasters, favourite chip, description and tabs.
 */
public final class IncludeProgramDetailHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout headerContainer;

    public final ImageView mainImage;

    public final TextView titleTextView;

    public final TextView subtitleTextView;

    /**
     * A binding, not a view: its own root is the included FrameLayout, reached with
     * favoriteLayout.getRoot().
     */
    public final IncludeFavoriteChipBinding favoriteLayout;

    public final ReadMoreTextView readMoreTextview;

    public final TabLayout tabLayout;

    private IncludeProgramDetailHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerContainer,
            @NonNull ImageView mainImage,
            @NonNull TextView titleTextView,
            @NonNull TextView subtitleTextView,
            @NonNull IncludeFavoriteChipBinding favoriteLayout,
            @NonNull ReadMoreTextView readMoreTextview,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.mainImage = mainImage;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.favoriteLayout = favoriteLayout;
        this.readMoreTextview = readMoreTextview;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static IncludeProgramDetailHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Order only decides which id is reported: with both mainImage and tabLayout absent, id is
        // R.id.mainImage at the break, and only that name appears.
        missingId:
        {
            id = nl.obleria.npo.R.id.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.mainImage;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.favoriteLayout;
            // Looked up as a plain View because it is the included layout's root; only once it is
            // found does the nested bind check for the chip inside it.
            View favoriteLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteLayoutView == null) {
                break missingId;
            }
            // If the chip is absent, the nested bind throws its own NullPointerException naming
            // favoriteChip. That exception leaves this method directly, skipping the remaining
            // lookups and this method's message.
            IncludeFavoriteChipBinding favoriteLayout = IncludeFavoriteChipBinding.bind(favoriteLayoutView);

            id = nl.obleria.npo.R.id.readMoreTextview;
            // findChildViewById is generic, so the type check happens on assignment: a view with
            // this id that is not a ReadMoreTextView throws ClassCastException rather than taking
            // the missing-id path.
            ReadMoreTextView readMoreTextview = ViewBindings.findChildViewById(rootView, id);
            if (readMoreTextview == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new IncludeProgramDetailHeaderBinding((LinearLayout) rootView, headerContainer, mainImage, titleTextView, subtitleTextView, favoriteLayout, readMoreTextview, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
