package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The guide's row of a past or future broadcast (item_guide): its times, broadcasters, title,
 * presenters and the play button.
 */
public final class ItemGuideBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView image;

    public final TextView detailText;

    public final TextView titleText;

    public final TextView txtTitle;

    public final TextView txtPresentedBy;

    public final Button playButton;

    private ItemGuideBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        image = ViewCompat.requireViewById(rootView, R.id.image);
        detailText = ViewCompat.requireViewById(rootView, R.id.detailText);
        titleText = ViewCompat.requireViewById(rootView, R.id.titleText);
        txtTitle = ViewCompat.requireViewById(rootView, R.id.txtTitle);
        txtPresentedBy = ViewCompat.requireViewById(rootView, R.id.txtPresentedBy);
        playButton = ViewCompat.requireViewById(rootView, R.id.playButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemGuideBinding(root);
    }
}
