/*
 * Gives typed, final references to the twelve views of the fragment_podcast_detail layout, rooted
 * in a LinearLayout. Callers get an instance from either inflate overload, or straight from bind
 * on an already inflated root. inflate only produces the root view and delegates to bind. bind
 * looks each id up in a fixed order from toolbar down to loading_indicator and either returns a
 * complete binding or throws for the first id it cannot find, so a caller never sees a partly
 * filled instance.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

/**
 * View binding for layout/fragment_podcast_detail.xml: the podcast detail screen.
 */
public final class FragmentPodcastDetailBinding implements ViewBinding {

    /**
     * The layout root itself, kept private and exposed through getRoot with its concrete
     * LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final ImageView podcastImage;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final MaterialButton favoriteButton;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final MaterialButton sortButton;

    @NonNull
    public final RecyclerView episodesRecyclerView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final ProgressBar loadingIndicator;

    /**
     * Parameters arrive in the order bind resolves them, and each is stored unchanged.
     */
    private FragmentPodcastDetailBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialToolbar toolbar,
            @NonNull LinearLayout headerContainer,
            @NonNull ImageView podcastImage,
            @NonNull TextView titleTextView,
            @NonNull TextView subtitleTextView,
            @NonNull MaterialButton favoriteButton,
            @NonNull MaterialButton shareButton,
            @NonNull TextView descriptionTextView,
            @NonNull MaterialButton sortButton,
            @NonNull RecyclerView episodesRecyclerView,
            @NonNull TextView messageTextView,
            @NonNull ProgressBar loadingIndicator) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.headerContainer = headerContainer;
        this.podcastImage = podcastImage;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.favoriteButton = favoriteButton;
        this.shareButton = shareButton;
        this.descriptionTextView = descriptionTextView;
        this.sortButton = sortButton;
        this.episodesRecyclerView = episodesRecyclerView;
        this.messageTextView = messageTextView;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params are taken from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root, which bind can
        // cast to LinearLayout; with true the parent would come back instead. The parent argument
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_podcast_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FragmentPodcastDetailBinding bind(@NonNull View rootView) {
        // Every lookup first stores its id here, so after any break the throw below reports
        // exactly the view that was not found.
        int id;
        // Labeled block: each failed lookup breaks out of it to the shared throw, and only
        // reaching the return inside avoids the exception.
        missingId:
        {
            id = R.id.toolbar;
            // findChildViewById searches the views below rootView and gives null when none has the
            // id. A view of another class under this id fails with ClassCastException at this
            // assignment rather than producing null.
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.podcast_image;
            ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
            if (podcastImage == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.subtitle_text_view;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            // favorite, share and sort are all MaterialButtons that differ only by id, so swapping
            // two ids here would bind each field to the other's button without any error.
            id = R.id.favorite_button;
            MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.share_button;
            MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.description_text_view;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.sort_button;
            MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) {
                break missingId;
            }

            id = R.id.episodes_recycler_view;
            RecyclerView episodesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (episodesRecyclerView == null) {
                break missingId;
            }

            id = R.id.message_text_view;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new FragmentPodcastDetailBinding((LinearLayout) rootView, toolbar, headerContainer, podcastImage, titleTextView, subtitleTextView, favoriteButton, shareButton, descriptionTextView, sortButton, episodesRecyclerView, messageTextView, loadingIndicator);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
