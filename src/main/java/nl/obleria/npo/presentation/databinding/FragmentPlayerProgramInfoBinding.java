/*
 * Binds a LinearLayout root holding a close/headline include, a group of programme views and a
 * group of song views. The programme views are image, title, time, broadcaster, a presenter row
 * and a summary. The song views are image, title and artist. Both inflate overloads build the tree
 * from the layout and pass it to bind. bind checks thirteen ids in a fixed order and fails on the
 * first absent one. Once construction succeeds, every field is non-null.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.obleria.npo.R;

/**
 * View binding for layout/fragment_player_program_info.xml.
 */
public final class FragmentPlayerProgramInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding, so the close and headline views are reached through its fields, not
     * directly.
     */
    @NonNull
    public final IncludeSheetCloseHeadlineBinding closeInclude;

    @NonNull
    public final LinearLayout programContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView broadcasterView;

    /**
     * The container of presenterView. Both are required, and each is looked up under rootView
     * directly, not through the other.
     */
    @NonNull
    public final LinearLayout playerProgramPresenterContainer;

    @NonNull
    public final TextView presenterView;

    @NonNull
    public final TextView summary;

    @NonNull
    public final LinearLayout nowPlayingContainer;

    @NonNull
    public final ImageView songImage;

    @NonNull
    public final TextView songTitle;

    @NonNull
    public final TextView artistView;

    private FragmentPlayerProgramInfoBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeSheetCloseHeadlineBinding closeInclude,
            @NonNull LinearLayout programContainer,
            @NonNull ImageView image,
            @NonNull TextView titleView,
            @NonNull TextView timeView,
            @NonNull TextView broadcasterView,
            @NonNull LinearLayout playerProgramPresenterContainer,
            @NonNull TextView presenterView,
            @NonNull TextView summary,
            @NonNull LinearLayout nowPlayingContainer,
            @NonNull ImageView songImage,
            @NonNull TextView songTitle,
            @NonNull TextView artistView) {
        this.rootView = rootView;
        this.closeInclude = closeInclude;
        this.programContainer = programContainer;
        this.image = image;
        this.titleView = titleView;
        this.timeView = timeView;
        this.broadcasterView = broadcasterView;
        this.playerProgramPresenterContainer = playerProgramPresenterContainer;
        this.presenterView = presenterView;
        this.summary = summary;
        this.nowPlayingContainer = nowPlayingContainer;
        this.songImage = songImage;
        this.songTitle = songTitle;
        this.artistView = artistView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerProgramInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root comes back detached, and no parent
        // layout params are applied during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerProgramInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root, which bind
        // needs. Attaching, when asked for, is done by hand below, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_player_program_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing id fails here, so an inflated tree is always fully bound.
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FragmentPlayerProgramInfoBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a break it still holds the id that was
        // not found. For example, if only summary is missing, the first eight checks pass, the
        // ninth breaks with id equal to R.id.summary, and the message names summary.
        int id;
        missingId:
        {
            id = R.id.close_include;
            View closeIncludeView = ViewBindings.findChildViewById(rootView, id);
            if (closeIncludeView == null) {
                break missingId;
            }
            // The include is bound before program_container is looked up, so its binding runs even
            // if a later lookup fails.
            IncludeSheetCloseHeadlineBinding closeInclude = IncludeSheetCloseHeadlineBinding.bind(closeIncludeView);

            id = R.id.program_container;
            LinearLayout programContainer = ViewBindings.findChildViewById(rootView, id);
            if (programContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.time_view;
            TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.broadcaster_view;
            TextView broadcasterView = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterView == null) {
                break missingId;
            }

            id = R.id.player_program_presenter_container;
            LinearLayout playerProgramPresenterContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerProgramPresenterContainer == null) {
                break missingId;
            }

            id = R.id.presenter_view;
            TextView presenterView = ViewBindings.findChildViewById(rootView, id);
            if (presenterView == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.now_playing_container;
            LinearLayout nowPlayingContainer = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingContainer == null) {
                break missingId;
            }

            id = R.id.song_image;
            ImageView songImage = ViewBindings.findChildViewById(rootView, id);
            if (songImage == null) {
                break missingId;
            }

            id = R.id.song_title;
            TextView songTitle = ViewBindings.findChildViewById(rootView, id);
            if (songTitle == null) {
                break missingId;
            }

            id = R.id.artist_view;
            TextView artistView = ViewBindings.findChildViewById(rootView, id);
            if (artistView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed. The cast to LinearLayout comes last,
            // so a root of another type throws ClassCastException instead of the missing-view
            // message.
            return new FragmentPlayerProgramInfoBinding((LinearLayout) rootView, closeInclude, programContainer, image, titleView, timeView, broadcasterView, playerProgramPresenterContainer, presenterView, summary, nowPlayingContainer, songImage, songTitle, artistView);
        }
        // getResourceName gives the full resource name of package, type and entry, so the message
        // names the id as written instead of its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
