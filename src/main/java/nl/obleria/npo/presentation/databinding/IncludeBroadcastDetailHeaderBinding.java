/*
 * Holds direct references to the seventeen views of the broadcast detail header so callers can
 * fill and toggle them. Every view is resolved inside the private constructor with
 * ViewCompat.requireViewById. That method throws IllegalArgumentException rather than returning
 * null when an id has no match. bind only calls that constructor, and getRoot returns the root
 * cast to LinearLayout.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import nl.obleria.npo.R;

/**
 * The head of a broadcast's detail page (include_broadcast_detail_header): the play card with its
 * image, title, times and broadcasters, the download and queue controls, the info label and the
 * description.
 */
public final class IncludeBroadcastDetailHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * These fields carry no nullness annotations, but requireViewById never returns null, so each
     * one is non-null once the constructor finishes.
     */
    public final View accessibilityContainer;
    public final MaterialCardView cardView;
    public final ImageView image;
    public final View playingAnimation;
    public final View progressContainer;
    public final TextView title;
    public final TextView subtitle;
    public final TextView broadcasters;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final View imageFrame;
    public final ImageView downloadImage;
    public final ImageView downloadDeleteImage;
    public final ProgressBar downloadProgressBar;
    public final MaterialButton actionButton;
    public final TextView readMoreTextview;
    public final TextView rcvTitleTextView;

    private IncludeBroadcastDetailHeaderBinding(@NonNull View rootView) {
        // The cast runs first, so a root of the wrong type throws ClassCastException before any
        // lookup.
        this.rootView = (LinearLayout) rootView;
        // requireViewById also matches the root itself if its id equals the one asked for. It
        // stops construction at the first failure, so views later in this list are not resolved
        // when an earlier one is absent.
        accessibilityContainer = ViewCompat.requireViewById(rootView, R.id.accessibilityContainer);
        cardView = ViewCompat.requireViewById(rootView, R.id.cardView);
        image = ViewCompat.requireViewById(rootView, R.id.image);
        playingAnimation = ViewCompat.requireViewById(rootView, R.id.playingAnimation);
        progressContainer = ViewCompat.requireViewById(rootView, R.id.progressContainer);
        title = ViewCompat.requireViewById(rootView, R.id.title);
        subtitle = ViewCompat.requireViewById(rootView, R.id.subtitle);
        broadcasters = ViewCompat.requireViewById(rootView, R.id.broadcasters);
        labelOne = ViewCompat.requireViewById(rootView, R.id.labelOne);
        labelTwo = ViewCompat.requireViewById(rootView, R.id.labelTwo);
        imageFrame = ViewCompat.requireViewById(rootView, R.id.imageFrame);
        downloadImage = ViewCompat.requireViewById(rootView, R.id.downloadImage);
        downloadDeleteImage = ViewCompat.requireViewById(rootView, R.id.downloadDeleteImage);
        downloadProgressBar = ViewCompat.requireViewById(rootView, R.id.downloadProgressBar);
        actionButton = ViewCompat.requireViewById(rootView, R.id.actionButton);
        readMoreTextview = ViewCompat.requireViewById(rootView, R.id.readMoreTextview);
        rcvTitleTextView = ViewCompat.requireViewById(rootView, R.id.rcvTitleTextView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBroadcastDetailHeaderBinding bind(@NonNull View rootView) {
        // Each call creates a new instance; two calls on the same root give two objects referring
        // to the same views.
        return new IncludeBroadcastDetailHeaderBinding(rootView);
    }
}
