package nl.obleria.npo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import nl.obleria.npo.R;

/**
 * The guide's row of the broadcast on air now (item_guide_live): its times, broadcasters, title,
 * presenters, progress and the play live and from start buttons.
 */
public final class ItemGuideLiveBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView image;

    public final TextView artistText;

    public final TextView timeText;

    public final TextView txtTitle;

    public final TextView txtPresentedBy;

    public final View categoryParent;

    public final ProgressBar progressBar;

    public final Button playLive;

    public final Button playStart;

    private ItemGuideLiveBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        image = ViewCompat.requireViewById(rootView, R.id.image);
        artistText = ViewCompat.requireViewById(rootView, R.id.artistText);
        timeText = ViewCompat.requireViewById(rootView, R.id.timeText);
        txtTitle = ViewCompat.requireViewById(rootView, R.id.txtTitle);
        txtPresentedBy = ViewCompat.requireViewById(rootView, R.id.txtPresentedBy);
        categoryParent = ViewCompat.requireViewById(rootView, R.id.categoryParent);
        progressBar = ViewCompat.requireViewById(rootView, R.id.progressBar);
        playLive = ViewCompat.requireViewById(rootView, R.id.playLive);
        playStart = ViewCompat.requireViewById(rootView, R.id.playStart);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuideLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_guide_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemGuideLiveBinding(root);
    }
}
