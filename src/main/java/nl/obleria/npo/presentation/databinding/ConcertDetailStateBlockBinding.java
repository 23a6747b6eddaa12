/*
 * Holds the header views of a concert detail under a LinearLayout root: a container, the main
 * image, three text lines, the nested favourite group binding and a ReadMoreTextView. bind finds
 * them in order; for the favourite group it hands the found view to
 * ConcertDetailFavoriteGroupBinding.bind, so one call binds two levels.
 * FragmentClassicalConcertDetailBinding builds it from its concert_state_block view and keeps it
 * as stateBlock.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.presentation.util.ReadMoreTextView;

/**
 * The concert detail's header: image, titles, favourite and description.
 */
public final class ConcertDetailStateBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerView;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView optionalSubtitleTextView;

    /**
     * This is a binding, not a view: callers reach the group's root through
     * favoriteGroup.getRoot() and the chip through favoriteGroup.favoriteChip.
     */
    @NonNull
    public final ConcertDetailFavoriteGroupBinding favoriteGroup;

    /**
     * The generic result of the lookup is cast to ReadMoreTextView on assignment, so a view of
     * another class under this id throws ClassCastException.
     */
    @NonNull
    public final ReadMoreTextView readMoreTextview;

    private ConcertDetailStateBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerView, @NonNull ImageView mainImage, @NonNull TextView titleTextView, @NonNull TextView subtitleTextView, @NonNull TextView optionalSubtitleTextView, @NonNull ConcertDetailFavoriteGroupBinding favoriteGroup, @NonNull ReadMoreTextView readMoreTextview) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.mainImage = mainImage;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.optionalSubtitleTextView = optionalSubtitleTextView;
        this.favoriteGroup = favoriteGroup;
        this.readMoreTextview = readMoreTextview;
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
    public static ConcertDetailStateBlockBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.concert_header_view;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_main_image;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_subtitle_text_view;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_optional_subtitle_text_view;
            // Required like every other view here: a layout without
            // concert_optional_subtitle_text_view makes bind throw.
            TextView optionalSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (optionalSubtitleTextView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.concert_favorite_group;
            // Typed as View because only the nested bind needs the group's concrete class; that
            // bind casts it to LinearLayout.
            View favoriteGroupView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteGroupView == null) {
                break missingId;
            }
            // If the group lacks its chip, the nested bind throws its own NullPointerException
            // naming concert_favorite_chip, which is not caught here. That happens before
            // readMoreTextview is tried, so a missing chip is reported even when
            // concert_read_more_textview is missing too.
            ConcertDetailFavoriteGroupBinding favoriteGroup = ConcertDetailFavoriteGroupBinding.bind(favoriteGroupView);

            id = nl.obleria.npo.R.id.concert_read_more_textview;
            ReadMoreTextView readMoreTextview = ViewBindings.findChildViewById(rootView, id);
            if (readMoreTextview == null) {
                break missingId;
            }

            return new ConcertDetailStateBlockBinding((LinearLayout) rootView, headerView, mainImage, titleTextView, subtitleTextView, optionalSubtitleTextView, favoriteGroup, readMoreTextview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
