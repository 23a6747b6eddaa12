/*
 * Binds the player control screen, whose ConstraintLayout root also serves as container, and binds
 * its two included layouts through their own bindings. bind casts the root first, then looks up
 * player_screen and then item_detail_card. The first one that is missing ends in a
 * NullPointerException naming its id.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.ui.binding.ItemDetailCardBinding;
import app.ui.binding.PlayerScreenBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds two nested bindings for included layouts. content is a PlayerScreenBinding found under
 * player_screen, and footer is an ItemDetailCardBinding found under item_detail_card.
 */
public final class PlayerControlFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView; bind passes the root for both.
     */
    public final ConstraintLayout container;
    public final ItemDetailCardBinding footer;
    public final PlayerScreenBinding content;

    /**
     * The constructor takes content before footer, the reverse of the field order.
     */
    private PlayerControlFragmentBinding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            PlayerScreenBinding content,
            ItemDetailCardBinding footer) {
        this.rootView = rootView;
        this.container = container;
        this.footer = footer;
        this.content = content;
    }

    public static PlayerControlFragmentBinding bind(View view) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // even when both children exist. This local is the root, not the content field.
        ConstraintLayout content = (ConstraintLayout) view;
        int id = ResourceIds.player_screen;
        View subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView != null) {
            // This local, despite its name, becomes the content field; its bind runs before
            // item_detail_card is searched.
            PlayerScreenBinding subtitle = PlayerScreenBinding.bind(subtitleView);
            id = ResourceIds.item_detail_card;
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView != null) {
                ItemDetailCardBinding footer = ItemDetailCardBinding.bind(footerView);
                return new PlayerControlFragmentBinding(
                        content,
                        content,
                        subtitle,
                        footer);
            }
        }
        // Reached when either lookup returns null: id is still player_screen if the first one
        // failed, otherwise item_detail_card.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
