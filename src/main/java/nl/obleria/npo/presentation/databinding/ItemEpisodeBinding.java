/*
 * Gives typed access to the views of one episode row, all below a LinearLayout root. These run
 * from the divider and item container through the title, labels and progress views to the playback
 * buttons, the download controls and the more button. The two inflate methods inflate the row and
 * pass its root to bind. bind looks up all twenty views one after another and stops at the first
 * absent one to report it. Otherwise it hands the views to the private constructor, which only
 * stores them, so every field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import nl.obleria.npo.R;

/**
 * View binding for layout/item_episode.xml: one episode row of a paged episode list.
 */
public final class ItemEpisodeBinding implements ViewBinding {

    /**
     * The row root handed to bind, after its cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so bind accepts any view class under the divider id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView newLabel;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView bigIcon;

    @NonNull
    public final ImageView playingAnimation;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final MaterialButton playPauseButton;

    @NonNull
    public final MaterialButton queueButton;

    /**
     * The download control is a FrameLayout container, not a button class. downloadImage,
     * downloadDeleteImage and downloadProgressBar are looked up separately right after it.
     */
    @NonNull
    public final FrameLayout downloadButton;

    @NonNull
    public final ImageView downloadImage;

    @NonNull
    public final ImageView downloadDeleteImage;

    @NonNull
    public final ProgressBar downloadProgressBar;

    @NonNull
    public final ImageView moreButton;

    /**
     * Only stores the views. Many parameters share a type (five TextViews, seven ImageViews), so a
     * swapped argument still compiles, and the order must match the call in bind exactly.
     */
    private ItemEpisodeBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull LinearLayout itemContainer,
            @NonNull ImageView image,
            @NonNull TextView title,
            @NonNull TextView newLabel,
            @NonNull TextView dateText,
            @NonNull TextView descriptionTextView,
            @NonNull LinearLayout progressContainer,
            @NonNull ImageView stateIcon,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView bigIcon,
            @NonNull ImageView playingAnimation,
            @NonNull TextView durationText,
            @NonNull MaterialButton playPauseButton,
            @NonNull MaterialButton queueButton,
            @NonNull FrameLayout downloadButton,
            @NonNull ImageView downloadImage,
            @NonNull ImageView downloadDeleteImage,
            @NonNull ProgressBar downloadProgressBar,
            @NonNull ImageView moreButton) {
        this.rootView = rootView;
        this.divider = divider;
        this.itemContainer = itemContainer;
        this.image = image;
        this.title = title;
        this.newLabel = newLabel;
        this.dateText = dateText;
        this.descriptionTextView = descriptionTextView;
        this.progressContainer = progressContainer;
        this.stateIcon = stateIcon;
        this.progressBar = progressBar;
        this.bigIcon = bigIcon;
        this.playingAnimation = playingAnimation;
        this.durationText = durationText;
        this.playPauseButton = playPauseButton;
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
    public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attachToRoot false, so the row root itself is returned. When
        // attachToParent is true, addView attaches it and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up by id under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ItemEpisodeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it naming the view that failed. With
        // the first thirteen views present and play_pause_button absent, the block exits at that
        // check and the message names play_pause_button. Later views are then never looked up.
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.item_container;
            // findChildViewById returns a generic type, so the cast to each local's type happens
            // at the assignment. A view of another class under an id throws ClassCastException
            // there instead of the missing-view exception.
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.new_label;
            TextView newLabel = ViewBindings.findChildViewById(rootView, id);
            if (newLabel == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.description_text_view;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.progress_container;
            LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.state_icon;
            ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.big_icon;
            ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
            if (bigIcon == null) {
                break missingId;
            }

            id = R.id.playing_animation;
            ImageView playingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (playingAnimation == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.play_pause_button;
            // play_pause_button and queue_button must be MaterialButton views, not plain Buttons,
            // or the assignment fails with ClassCastException.
            MaterialButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.queue_button;
            MaterialButton queueButton = ViewBindings.findChildViewById(rootView, id);
            if (queueButton == null) {
                break missingId;
            }

            id = R.id.download_button;
            FrameLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.download_image;
            ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
            if (downloadImage == null) {
                break missingId;
            }

            id = R.id.download_delete_image;
            ImageView downloadDeleteImage = ViewBindings.findChildViewById(rootView, id);
            if (downloadDeleteImage == null) {
                break missingId;
            }

            id = R.id.download_progress_bar;
            ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressBar == null) {
                break missingId;
            }

            // more_button is the last lookup, so it is reported only when all nineteen earlier
            // views are present.
            id = R.id.more_button;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order. The root's cast to
            // LinearLayout runs only once all twenty lookups succeed.
            return new ItemEpisodeBinding((LinearLayout) rootView, divider, itemContainer, image, title, newLabel, dateText, descriptionTextView, progressContainer, stateIcon, progressBar, bigIcon, playingAnimation, durationText, playPauseButton, queueButton, downloadButton, downloadImage, downloadDeleteImage, downloadProgressBar, moreButton);
        }
        // getResourceName gives the full resource name, such as package:id/more_button, for the
        // message. It throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
