package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds two nested bindings for included layouts. subtitle is a PlayerScreenBinding found under
 * player_screen, and footer is an ItemDetailCardBinding found under item_detail_card.
 */
public final class DualIncludeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout content;
    public final ItemDetailCardBinding footer;
    public final PlayerScreenBinding subtitle;

    private DualIncludeBinding(
            ConstraintLayout rootView,
            ConstraintLayout content,
            PlayerScreenBinding subtitle,
            ItemDetailCardBinding footer) {
        this.rootView = rootView;
        this.content = content;
        this.footer = footer;
        this.subtitle = subtitle;
    }

    /**
     * The root cast comes first. The nested bind for player_screen runs before item_detail_card is
     * looked up, so its exceptions take precedence.
     */
    public static DualIncludeBinding bind(View view) {
        ConstraintLayout content = (ConstraintLayout) view;
        int id = ResourceIds.player_screen;
        View subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView != null) {
            PlayerScreenBinding subtitle = PlayerScreenBinding.bind(subtitleView);
            id = ResourceIds.item_detail_card;
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView != null) {
                ItemDetailCardBinding footer = ItemDetailCardBinding.bind(footerView);
                return new DualIncludeBinding(
                        content,
                        content,
                        subtitle,
                        footer);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
