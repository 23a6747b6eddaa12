/*
 * Holds direct references to the views of a search result card: the image, type label, title,
 * subtitle and two buttons. inflate builds the card from LayoutIds2.search_result and passes it to
 * bind, which casts the root to MaterialCardView. The constructor then looks up the six children
 * once through the required helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.res.LayoutIds2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import nl.obleria.npo.R;

import static nl.obleria.npo.presentation.databinding.FragmentFavoriteListBinding.required;

/**
 * Binds a search result row (layout search_result); card is the root.
 */
public final class SearchResultBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final ShapeableImageView image;
    @NonNull
    public final TextView typeLabel;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final MaterialButton moreButton;
    @NonNull
    public final MaterialButton optionButton;

    private SearchResultBinding(@NonNull MaterialCardView rootView) {
        this.rootView = rootView;
        // card is the root itself, not a looked-up child, so card and getRoot() return the same
        // object.
        card = rootView;
        // Field and id names differ here: image is bound to resultImage, and typeLabel to
        // resultType.
        image = required(rootView, R.id.resultImage);
        typeLabel = required(rootView, R.id.resultType);
        title = required(rootView, R.id.resultTitle);
        subtitle = required(rootView, R.id.resultSubtitle);
        moreButton = required(rootView, R.id.resultMoreButton);
        optionButton = required(rootView, R.id.resultOptionButton);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent gives layout params only. The card is added only on request, and a null parent
        // then throws at addView.
        View root = inflater.inflate(LayoutIds2.search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultBinding bind(@NonNull View rootView) {
        return new SearchResultBinding((MaterialCardView) rootView);
    }
}
