/*
 * Binds the episode info bottom sheet's views: a header include, seven buttons, a list layout, a
 * card, a title, a progress indicator, an image and three text views, all under a ConstraintLayout
 * root. The constructor is private, so bind is the only way to build an instance. bind looks each
 * view up in a fixed order and either returns a binding with every field set or throws a
 * NullPointerException naming the first missing view. Nothing partial is ever returned.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.ResourceIds;
import app.ui.binding.HeaderBinding;

/**
 * Every public field is final and non-null once bind returns, because bind refuses to construct an
 * instance while any view is missing.
 */
public final class BottomSheetEpisodeInfoBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The same view that bind received, cast to ConstraintLayout; it is exposed only through
     * getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Built by HeaderBinding.bind on the view with id header, so the header's own lookups run
     * inside this bind.
     */
    public final HeaderBinding includedHeader;

    /**
     * Field names differ from the layout ids: btnPlay comes from button_one, btnDownload from
     * button_three, btnShare from button_four, btnGoToFeed from button_six and btnRemove from
     * button_seven.
     */
    public final MaterialButton btnPlay;

    public final MaterialButton btnQueue;

    public final MaterialButton btnDownload;

    public final MaterialButton btnShare;

    public final MaterialButton btnPlayed;

    public final MaterialButton btnGoToFeed;

    public final MaterialButton btnRemove;

    public final LinearLayout listLayout;

    /**
     * Comes from detail_card; title comes from detail_title, progressBar from progress_indicator
     * and songImage from detail_icon.
     */
    public final CardView cardView;

    public final TextView title;

    public final CircularProgressIndicator progressBar;

    public final ImageView songImage;

    /**
     * Comes from name_text; optionalSubtitle comes from value_text and summary from label_text.
     */
    public final TextView subtitle;

    public final TextView optionalSubtitle;

    public final TextView summary;

    /**
     * Called only from bind, after all lookups have succeeded; the arguments follow the field
     * declaration order.
     */
    private BottomSheetEpisodeInfoBinding(ConstraintLayout rootView, HeaderBinding includedHeader,
            MaterialButton btnPlay, MaterialButton btnQueue, MaterialButton btnDownload,
            MaterialButton btnShare, MaterialButton btnPlayed, MaterialButton btnGoToFeed,
            MaterialButton btnRemove, LinearLayout listLayout, CardView cardView,
            TextView title, CircularProgressIndicator progressBar, ImageView songImage,
            TextView subtitle, TextView optionalSubtitle, TextView summary) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.btnPlay = btnPlay;
        this.btnQueue = btnQueue;
        this.btnDownload = btnDownload;
        this.btnShare = btnShare;
        this.btnPlayed = btnPlayed;
        this.btnGoToFeed = btnGoToFeed;
        this.btnRemove = btnRemove;
        this.listLayout = listLayout;
        this.cardView = cardView;
        this.title = title;
        this.progressBar = progressBar;
        this.songImage = songImage;
        this.subtitle = subtitle;
        this.optionalSubtitle = optionalSubtitle;
        this.summary = summary;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A view that exists but has another type fails its cast with a ClassCastException instead of
     * the missing-view NullPointerException. The root itself is cast only at the very end, so a
     * root of the wrong type fails only after every child has been found.
     */
    public static BottomSheetEpisodeInfoBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // A break jumps past the return to the error code below, with id still holding the id of
        // the lookup that failed.
        missingId: {
            id = ResourceIds.header;
            // findChildViewById searches below the given root and returns null when no view has
            // this id.
            View includedHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Any exception from the header's bind propagates here, before the later lookups run.
            HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

            id = ResourceIds.button_one;
            MaterialButton btnPlay = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            // btnQueue uses the main_option id and btnPlayed uses extra_option. StatsBinding
            // casts views with those ids to LinearLayout, so each layout must use the type its own
            // binding expects.
            id = ResourceIds.main_option;
            MaterialButton btnQueue = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnQueue == null) {
                break missingId;
            }

            id = ResourceIds.button_three;
            MaterialButton btnDownload = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = ResourceIds.button_four;
            MaterialButton btnShare = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = ResourceIds.extra_option;
            MaterialButton btnPlayed = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnPlayed == null) {
                break missingId;
            }

            id = ResourceIds.button_six;
            MaterialButton btnGoToFeed = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnGoToFeed == null) {
                break missingId;
            }

            id = ResourceIds.button_seven;
            MaterialButton btnRemove = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = ResourceIds.list_layout;
            LinearLayout listLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.detail_card;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.detail_title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.progress_indicator;
            CircularProgressIndicator progressBar =
                    (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.detail_icon;
            ImageView songImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (songImage == null) {
                break missingId;
            }

            id = ResourceIds.name_text;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.value_text;
            TextView optionalSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionalSubtitle == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView summary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            // This is the only point where the root is cast to ConstraintLayout.
            return new BottomSheetEpisodeInfoBinding((ConstraintLayout) rootView, binding_includedHeader, btnPlay,
                    btnQueue, btnDownload, btnShare, btnPlayed, btnGoToFeed, btnRemove,
                    listLayout, cardView, title, progressBar, songImage, subtitle,
                    optionalSubtitle, summary);
        }
        // Reached only through a break. getResourceName gives the full name, for example
        // <package>:id/button_three when btnDownload is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
