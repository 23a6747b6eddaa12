package nl.obleria.npo.presentation.databinding;

import app.ui.binding.HeaderBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/**
 * The episode info sheet (bottom_sheet_episode_info): header, the episode's image and texts, and its action buttons.
 */
public final class BottomSheetEpisodeInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HeaderBinding includedHeader;

    public final LinearLayout listLayout;

    public final ImageView songImage;

    public final TextView title;

    public final TextView subtitle;

    public final TextView optionalSubtitle;

    public final TextView summary;

    public final MaterialButton btnPlay;

    public final MaterialButton btnQueue;

    public final MaterialButton btnDownload;

    public final ProgressBar progressBar;

    public final MaterialButton btnShare;

    public final MaterialButton btnPlayed;

    public final MaterialButton btnGoToFeed;

    public final MaterialButton btnRemove;

    private BottomSheetEpisodeInfoBinding(@NonNull LinearLayout rootView,
            @NonNull HeaderBinding includedHeader,
            @NonNull LinearLayout listLayout,
            @NonNull ImageView songImage,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull TextView optionalSubtitle,
            @NonNull TextView summary,
            @NonNull MaterialButton btnPlay,
            @NonNull MaterialButton btnQueue,
            @NonNull MaterialButton btnDownload,
            @NonNull ProgressBar progressBar,
            @NonNull MaterialButton btnShare,
            @NonNull MaterialButton btnPlayed,
            @NonNull MaterialButton btnGoToFeed,
            @NonNull MaterialButton btnRemove) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.listLayout = listLayout;
        this.songImage = songImage;
        this.title = title;
        this.subtitle = subtitle;
        this.optionalSubtitle = optionalSubtitle;
        this.summary = summary;
        this.btnPlay = btnPlay;
        this.btnQueue = btnQueue;
        this.btnDownload = btnDownload;
        this.progressBar = progressBar;
        this.btnShare = btnShare;
        this.btnPlayed = btnPlayed;
        this.btnGoToFeed = btnGoToFeed;
        this.btnRemove = btnRemove;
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
    public static BottomSheetEpisodeInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.included_header;
            View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (includedHeaderView == null) {
                break missingId;
            }
            HeaderBinding includedHeader = HeaderBinding.bind(includedHeaderView);

            id = nl.obleria.npo.R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.song_image;
            ImageView songImage = ViewBindings.findChildViewById(rootView, id);
            if (songImage == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.optional_subtitle;
            TextView optionalSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (optionalSubtitle == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_play;
            MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_queue;
            MaterialButton btnQueue = ViewBindings.findChildViewById(rootView, id);
            if (btnQueue == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_download;
            MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_share;
            MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_played;
            MaterialButton btnPlayed = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayed == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_go_to_feed;
            MaterialButton btnGoToFeed = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToFeed == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.btn_remove;
            MaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            return new BottomSheetEpisodeInfoBinding((LinearLayout) rootView, includedHeader, listLayout, songImage, title, subtitle, optionalSubtitle, summary, btnPlay, btnQueue, btnDownload, progressBar, btnShare, btnPlayed, btnGoToFeed, btnRemove);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
