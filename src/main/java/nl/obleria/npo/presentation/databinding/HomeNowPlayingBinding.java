/*
 * Gives the home screen's now-playing card its nine child views as typed fields: two image views,
 * four text views and three buttons. bind looks each one up under the card root in field order and
 * stops at the first that is missing. A layout change that drops or renames an id therefore fails
 * at bind time with the id's resource name, rather than later with a null field.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import nl.obleria.npo.R;

/**
 * Binds the home screen's now-playing card (layout home_now_playing), included in fragment_home
 * as nowPlaying.
 */
public final class HomeNowPlayingBinding implements ViewBinding {
    /**
     * getRoot returns the card itself; bind requires the root to be a MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView liveIndicator;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView alreadyPlaying;

    @NonNull
    public final MaterialButton listenLiveButton;

    @NonNull
    public final MaterialButton jumpToLiveButton;

    @NonNull
    public final MaterialButton openPlayerButton;

    /**
     * Private, so bind is the only way in, and it passes a checked non-null view for every
     * parameter.
     */
    private HomeNowPlayingBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
            @NonNull ImageView liveIndicator, @NonNull TextView info, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView alreadyPlaying,
            @NonNull MaterialButton listenLiveButton, @NonNull MaterialButton jumpToLiveButton,
            @NonNull MaterialButton openPlayerButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.liveIndicator = liveIndicator;
        this.info = info;
        this.title = title;
        this.subtitle = subtitle;
        this.alreadyPlaying = alreadyPlaying;
        this.listenLiveButton = listenLiveButton;
        this.jumpToLiveButton = jumpToLiveButton;
        this.openPlayerButton = openPlayerButton;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first view the card lacks.
     */
    @NonNull
    public static HomeNowPlayingBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            // The images are checked first, then the texts, then the buttons. When several ids are
            // missing, the earliest in this sequence is the one reported.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.liveIndicator;
            ImageView liveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (liveIndicator == null) {
                break missingId;
            }

            // findChildViewById returns its result cast to the declared type. A view found under
            // this id that is not a TextView would therefore fail at this assignment with
            // ClassCastException.
            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.alreadyPlaying;
            TextView alreadyPlaying = ViewBindings.findChildViewById(rootView, id);
            if (alreadyPlaying == null) {
                break missingId;
            }

            id = R.id.listenLiveButton;
            MaterialButton listenLiveButton = ViewBindings.findChildViewById(rootView, id);
            if (listenLiveButton == null) {
                break missingId;
            }

            id = R.id.jumpToLiveButton;
            MaterialButton jumpToLiveButton = ViewBindings.findChildViewById(rootView, id);
            if (jumpToLiveButton == null) {
                break missingId;
            }

            id = R.id.openPlayerButton;
            MaterialButton openPlayerButton = ViewBindings.findChildViewById(rootView, id);
            if (openPlayerButton == null) {
                break missingId;
            }

            // All nine views were found. The root cast fails with ClassCastException if the card
            // layout's root is not a MaterialCardView.
            return new HomeNowPlayingBinding((MaterialCardView) rootView, imageView, liveIndicator,
                    info, title, subtitle, alreadyPlaying, listenLiveButton, jumpToLiveButton,
                    openPlayerButton);
        }
        // Example: if only openPlayerButton is absent, the eight earlier lookups succeed and id is
        // R.id.openPlayerButton here. The message then ends in package:id/openPlayerButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
