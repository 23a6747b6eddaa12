package nl.telmelia.player.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bitmovin.player.PlayerView;

import nl.obleria.npo.R;

/**
 * View binding of npo_video_player_view, a merge layout: inflate adds its views to the given
 * parent (the NPOVideoPlayerView), which is then the root.
 */
public final class ViewBindingLayout implements ViewBinding {

    private final View rootView;

    public final PlayerView bitmovinPlayerView;

    private ViewBindingLayout(@NonNull View rootView, @NonNull PlayerView bitmovinPlayerView) {
        this.rootView = rootView;
        this.bitmovinPlayerView = bitmovinPlayerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBindingLayout inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.npo_video_player_view, parent);
        return bind(parent);
    }

    /**
     * Throws a NullPointerException naming the id that is missing from the view.
     */
    @NonNull
    public static ViewBindingLayout bind(@NonNull View rootView) {
        int id = R.id.bitmovin_player_view;
        PlayerView bitmovinPlayerView = ViewBindings.findChildViewById(rootView, id);
        if (bitmovinPlayerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewBindingLayout(rootView, bitmovinPlayerView);
    }
}
