/*
 * Holds direct references to the five child views of a link preview row, so a caller can set the
 * title, description, url, image and avatar without repeated lookups. inflate builds the row from
 * LayoutIds2.link_message and passes it to bind. bind wraps it in the constructor, where each
 * child is looked up once through the required helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds an incoming link preview (layout link_message): title, description, url, image and the channel avatar.
 */
public final class LinkMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView channelAvatar;
    @NonNull
    public final ImageView linkImage;
    @NonNull
    public final TextView linkTitle;
    @NonNull
    public final TextView linkDescription;
    @NonNull
    public final TextView linkUrl;

    private LinkMessageBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        channelAvatar = required(rootView, R.id.channel_avatar);
        linkImage = required(rootView, R.id.link_image);
        linkTitle = required(rootView, R.id.link_title);
        linkDescription = required(rootView, R.id.link_description);
        linkUrl = required(rootView, R.id.link_url);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with parent only for its layout params. addView attaches it when
        // asked, and fails when parent is null.
        View root = inflater.inflate(LayoutIds2.link_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkMessageBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for a root that is not a ConstraintLayout.
        return new LinkMessageBinding((ConstraintLayout) rootView);
    }
}
