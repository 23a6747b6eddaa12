/*
 * Turns the playlist detail layout, whose FrameLayout root holds the content, a loader and a
 * no-network view, into one object of typed view references. inflate builds the view tree from the
 * layout and hands it to bind. bind can also be called alone on a tree inflated elsewhere. The two
 * nested layouts, the header and the no-network view, are wrapped in their own binding classes,
 * and callers reach their children through those.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.NoNetworkBinding;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.presentation.util.ReadMoreTextView;

/**
 * View binding for fragment_classical_playlist_detail: the header, the playlist's image, title,
 * description and buttons, its performance list, the loader and the no-network view.
 */
public final class FragmentClassicalPlaylistDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout contentWrapper;

    /**
     * A nested binding built from the view found under R.id.header, so the header's children are
     * reached through its own fields.
     */
    public final HeaderNavigableBinding header;

    public final ImageView mainImage;

    public final TextView titleTextView;

    public final ReadMoreTextView readMoreTextview;

    public final MaterialButton playAllButton;

    public final MaterialButton favoriteButton;

    public final MaterialButton shareButton;

    public final RecyclerView recyclerView;

    public final ProgressBar loader;

    /**
     * A nested binding built from the view under no_network_view, not the view itself.
     */
    public final NoNetworkBinding noNetworkView;

    private FragmentClassicalPlaylistDetailBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout contentWrapper, @NonNull HeaderNavigableBinding header,
            @NonNull ImageView mainImage, @NonNull TextView titleTextView,
            @NonNull ReadMoreTextView readMoreTextview, @NonNull MaterialButton playAllButton,
            @NonNull MaterialButton favoriteButton, @NonNull MaterialButton shareButton,
            @NonNull RecyclerView recyclerView, @NonNull ProgressBar loader,
            @NonNull NoNetworkBinding noNetworkView) {
        this.rootView = rootView;
        this.contentWrapper = contentWrapper;
        this.header = header;
        this.mainImage = mainImage;
        this.titleTextView = titleTextView;
        this.readMoreTextview = readMoreTextview;
        this.playAllButton = playAllButton;
        this.favoriteButton = favoriteButton;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
        this.loader = loader;
        this.noNetworkView = noNetworkView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassicalPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the layout's own root comes back instead
        // of the parent. Attaching is then done by hand, which means parent must be non-null
        // whenever attachToParent is true, because addView is called on it.
        View root = inflater.inflate(nl.obleria.npo.R.layout.fragment_classical_playlist_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh tree, so a layout missing any required id fails at inflate time,
        // not later when a field is used.
        return bind(root);
    }

    /**
     * Binds the views under rootView by their ids; a missing view throws, naming its id.
     */
    @NonNull
    public static FragmentClassicalPlaylistDetailBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up. When a check breaks out of the labelled block,
        // id still names the view that came back null, and the code after the block turns it into
        // the error message.
        int id;
        missingId:
        {
            id = nl.obleria.npo.R.id.content_wrapper;
            LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (contentWrapper == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header is bound as soon as it is found, before main_image is looked up, so its
            // own binding runs even if a later view turns out to be missing.
            HeaderNavigableBinding binding_header = HeaderNavigableBinding.bind(header);

            id = nl.obleria.npo.R.id.main_image;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.read_more_textview;
            ReadMoreTextView readMoreTextview = ViewBindings.findChildViewById(rootView, id);
            if (readMoreTextview == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.play_all_button;
            MaterialButton playAllButton = ViewBindings.findChildViewById(rootView, id);
            if (playAllButton == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.favorite_button;
            MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.share_button;
            MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = nl.obleria.npo.R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // no_network_view is checked last. For example, if loader is missing, the block breaks
            // with id still set to R.id.loader, and this lookup never runs.
            id = nl.obleria.npo.R.id.no_network_view;
            View noNetworkView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkView == null) {
                break missingId;
            }
            NoNetworkBinding binding_noNetworkView = NoNetworkBinding.bind(noNetworkView);

            // Reached only when all eleven lookups succeed. The cast to FrameLayout comes last, so
            // a root of another type throws ClassCastException only after every required id has
            // been found.
            return new FragmentClassicalPlaylistDetailBinding((FrameLayout) rootView, contentWrapper,
                    binding_header, mainImage, titleTextView, readMoreTextview, playAllButton,
                    favoriteButton, shareButton, recyclerView, loader, binding_noNetworkView);
        }
        // getResourceName turns the numeric id into its full resource name of package, type and
        // entry, so the message shows the id as the layout writes it instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
