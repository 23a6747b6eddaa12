/*
 * Gives typed, final references to the views of a form screen whose root is a ConstraintLayout.
 * There is no inflate helper here, so the caller inflates or obtains the view tree and passes its
 * root to bind. bind looks up fourteen children by ID and fails with a NullPointerException naming
 * the first one absent. Only after all are found does it cast the root and call the private
 * constructor. getRoot then returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;

public final class FormScreenBinding implements ViewBinding {
    /**
     * This is the root of the bound tree, exposed only through getRoot, whose ConstraintLayout
     * return type narrows ViewBinding's View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final MaterialCardView infoCard;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Typed as plain View, so bind accepts any kind of view under the divider ID.
     */
    @NonNull
    public final View divider;

    /**
     * Parameters are assigned by position. Several share a type: three MaterialButtons, three
     * TextViews, two MaterialCardViews and two ConstraintLayouts. Reordering bind's arguments
     * therefore still compiles but swaps which view each field refers to.
     */
    private FormScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText searchInput, @NonNull ImageView imageView,
            @NonNull MaterialButton primaryButton, @NonNull ConstraintLayout panel,
            @NonNull MaterialButton secondaryButton, @NonNull MaterialCardView cardView,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView captionText, @NonNull ConstraintLayout footerLayout,
            @NonNull MaterialCardView infoCard, @NonNull MaterialButton actionButton,
            @NonNull TabLayout tabLayout, @NonNull View divider) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.panel = panel;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
        this.infoCard = infoCard;
        this.actionButton = actionButton;
        this.tabLayout = tabLayout;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout containing every ID listed below. A
     * missing child gives a NullPointerException. A root of another type gives a
     * ClassCastException, but only at the final cast.
     */
    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by name.
        int id;
        // The label lets each failed check jump straight past the return to the shared error path.
        // id is reassigned before every lookup, so that path names the view that was just missing.
        missingId: {
            id = ResourceIds.search_input;
            // No explicit cast is needed because findChildViewById is generic over its return
            // type. If the view under this ID were of another class, the mismatch would surface
            // here as a ClassCastException, not as the missing-view error.
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ResourceIds.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.panel;
            ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = ResourceIds.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.info_card;
            MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root cast runs only after all fourteen lookups succeed, so a missing child is
            // reported before the root's type is ever checked.
            return new FormScreenBinding((ConstraintLayout) rootView, searchInput, imageView,
                    primaryButton, panel, secondaryButton, cardView, titleText, subtitleText,
                    captionText, footerLayout, infoCard, actionButton, tabLayout, divider);
        }
        // Resources.getResourceName throws Resources.NotFoundException for an ID unknown to
        // rootView's resources. In that case that exception takes the place of the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
