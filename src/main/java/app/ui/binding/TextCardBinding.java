/*
 * Binds a card layout consisting of a MaterialCardView root and a single text view. inflate
 * creates the view and calls bind, which looks up the one child by ID and throws with its resource
 * name if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds2;
import app.res.ResourceIds;

public final class TextCardBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    /**
     * Refers to the same object as rootView; bind fills both from the one root view.
     */
    @NonNull
    public final MaterialCardView contentCard;

    @NonNull
    public final TextView titleText;

    private TextCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView contentCard,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentCard = contentCard;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static TextCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.text_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextCardBinding bind(@NonNull View rootView) {
        // 按照 ID 列表来绑定字段。
        int id;
        missingId:
        {
            // The root doubles as contentCard, so it is cast before any lookup. id is still
            // unassigned here, which Java's definite-assignment rules allow because every break
            // comes after id is set.
            MaterialCardView contentCard = (MaterialCardView) rootView;

            id = ResourceIds.card_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Passes the same root twice: once as the root and once as contentCard.
            return new TextCardBinding((MaterialCardView) rootView, contentCard, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
