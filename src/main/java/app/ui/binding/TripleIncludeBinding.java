/*
 * Binds a constraint layout made of three included layouts, each wrapped in its own nested
 * binding: card_text, player_screen and item_detail_card. bind finds each include, binds it at
 * once and then moves on. A nested bind's failure therefore surfaces before later includes are
 * checked, and a missing include is reported by resource name. The root is cast and stored as both
 * rootView and content.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripleIncludeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the nested binding for the card_text include.
     */
    public final CardTextBinding thumbnail;
    public final ConstraintLayout content;
    /**
     * Holds the nested binding for the item_detail_card include.
     */
    public final ItemDetailCardBinding footer;
    /**
     * Holds the nested binding for the player_screen include.
     */
    public final PlayerScreenBinding subtitle;

    private TripleIncludeBinding(
            ConstraintLayout rootView,
            CardTextBinding thumbnail,
            ConstraintLayout content,
            PlayerScreenBinding subtitle,
            ItemDetailCardBinding footer) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.content = content;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public static TripleIncludeBinding bind(View view) {
        int id = ResourceIds.card_text;
        View thumbnailView = ViewBindings.findChildViewById(view, id);
        if (thumbnailView != null) {
            CardTextBinding thumbnail = CardTextBinding.bind(thumbnailView);
            // The cast comes after card_text is already bound. A root that is not a
            // ConstraintLayout fails with ClassCastException at this point, before player_screen
            // is looked up.
            ConstraintLayout content = (ConstraintLayout) view;
            id = ResourceIds.player_screen;
            View subtitleView = ViewBindings.findChildViewById(view, id);
            if (subtitleView != null) {
                PlayerScreenBinding subtitle = PlayerScreenBinding.bind(subtitleView);
                id = ResourceIds.item_detail_card;
                View footerView = ViewBindings.findChildViewById(view, id);
                if (footerView != null) {
                    ItemDetailCardBinding footer = ItemDetailCardBinding.bind(footerView);
                    return new TripleIncludeBinding(
                            content,
                            thumbnail,
                            content,
                            subtitle,
                            footer);
                }
            }
        }
        // With card_text and player_screen present but item_detail_card absent, id holds
        // item_detail_card and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
