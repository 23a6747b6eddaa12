package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for item_classical_performance, one performance row: the play indicator with its
 * progress, the texts, and the queue, download and more buttons.
 */
public final class ItemClassicalPerformanceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View divider;

    public final FrameLayout statusIndicator;

    public final FrameLayout progressContainer;

    public final ProgressBar loader;

    public final ImageView actionIcon;

    public final ImageView playingAnimation;

    public final ImageView bigIcon;

    public final LinearLayout contentLayout;

    public final TextView durationText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final MaterialButton queueButton;

    public final FrameLayout downloadButton;

    public final ImageView downloadImage;

    public final ImageView downloadDeleteImage;

    public final ProgressBar downloadProgressBar;

    public final ImageButton moreButton;

    private ItemClassicalPerformanceBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull FrameLayout statusIndicator,
            @NonNull FrameLayout progressContainer,
            @NonNull ProgressBar loader,
            @NonNull ImageView actionIcon,
            @NonNull ImageView playingAnimation,
            @NonNull ImageView bigIcon,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView durationText,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull MaterialButton queueButton,
            @NonNull FrameLayout downloadButton,
            @NonNull ImageView downloadImage,
            @NonNull ImageView downloadDeleteImage,
            @NonNull ProgressBar downloadProgressBar,
            @NonNull ImageButton moreButton) {
        this.rootView = rootView;
        this.divider = divider;
        this.statusIndicator = statusIndicator;
        this.progressContainer = progressContainer;
        this.loader = loader;
        this.actionIcon = actionIcon;
        this.playingAnimation = playingAnimation;
        this.bigIcon = bigIcon;
        this.contentLayout = contentLayout;
        this.durationText = durationText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.queueButton = queueButton;
        this.downloadButton = downloadButton;
        this.downloadImage = downloadImage;
        this.downloadDeleteImage = downloadDeleteImage;
        this.downloadProgressBar = downloadProgressBar;
        this.moreButton = moreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClassicalPerformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(nl.obleria.npo.R.layout.item_classical_performance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static ItemClassicalPerformanceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.status_indicator;
            FrameLayout statusIndicator = ViewBindings.findChildViewById(rootView, id);
            if (statusIndicator == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.progress_container;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.playing_animation;
            ImageView playingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (playingAnimation == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.big_icon;
            ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
            if (bigIcon == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.queue_button;
            MaterialButton queueButton = ViewBindings.findChildViewById(rootView, id);
            if (queueButton == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.download_button;
            FrameLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.download_image;
            ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
            if (downloadImage == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.download_delete_image;
            ImageView downloadDeleteImage = ViewBindings.findChildViewById(rootView, id);
            if (downloadDeleteImage == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.download_progress_bar;
            ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressBar == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.more_button;
            ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            return new ItemClassicalPerformanceBinding((LinearLayout) rootView, divider, statusIndicator,
                    progressContainer, loader, actionIcon, playingAnimation, bigIcon, contentLayout, durationText,
                    subtitleText, titleText, queueButton, downloadButton, downloadImage, downloadDeleteImage,
                    downloadProgressBar, moreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
