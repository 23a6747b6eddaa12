/*
 * Binds an existing card view tree to its single text child. No inflate method is offered, so
 * callers pass a view that is already built. bind throws a NullPointerException naming card_text
 * when that child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.res.ResourceIds;

public final class CardTextBinding implements androidx.viewbinding.ViewBinding {
    private final CardView rootView;

    public final TextView textView;

    public final CardView contentCard;

    private CardTextBinding(CardView rootView, TextView textView, CardView contentCard) {
        this.rootView = rootView;
        this.textView = textView;
        this.contentCard = contentCard;
    }

    public CardView getRoot() {
        return rootView;
    }


    public static CardTextBinding bind(View rootView) {
        int id = ResourceIds.card_text;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // contentCard is not a lookup but the root itself, so it and getRoot return the same
        // CardView. A root of any other type fails here with ClassCastException.
        CardView contentCard = (CardView) rootView;

        return new CardTextBinding((CardView) rootView, textView, contentCard);
    }
}
