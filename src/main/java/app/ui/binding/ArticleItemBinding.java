/*
 * Wraps an already inflated article row. bind looks up eight child views by ID under the given
 * root, in a fixed order, and wraps the header include in its own binding. It then hands
 * everything to the private constructor, so the public fields are only filled by a successful
 * bind. The first lookup that returns null stops the walk, and that ID's resource name goes into a
 * NullPointerException. The root itself must be a ConstraintLayout, because bind casts it before
 * construction and getRoot returns that reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ArticleItemBinding implements ViewBinding {
    /**
     * Holds the binding built by the include's own bind from the view found under header_include,
     * not the raw included View.
     */
    public final IncludeHeaderBinding headerInclude;

    /**
     * Private, so callers reach the root through getRoot, whose ConstraintLayout return type
     * narrows the ViewBinding contract and saves them a cast.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout actionRow;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public final com.google.android.material.imageview.ShapeableImageView coverImage;

    public final nl.obleria.npo.presentation.util.ReadMoreTextView descriptionText;

    public final TextView dateText;

    public final TextView sourceText;

    public final TextView titleText;

    private ArticleItemBinding(
            ConstraintLayout rootView,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            IncludeHeaderBinding headerInclude,
            LinearLayout actionRow,
            com.google.android.material.imageview.ShapeableImageView coverImage,
            TextView titleText,
            nl.obleria.npo.presentation.util.ReadMoreTextView descriptionText,
            TextView dateText, TextView sourceText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.headerInclude = headerInclude;
        this.actionRow = actionRow;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.sourceText = sourceText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ArticleItemBinding bind(View rootView) {
        // Each step overwrites this just before its lookup, so when a break leaves the labeled
        // block it still names the missing view. For example, a null from the action_row lookup
        // leaves ResourceIds.action_row here for the message.
        int id;
        missingId:
        {
            id = ResourceIds.content_layout;
            // Each cast assumes the layout declares this type under the ID; a view of another type
            // fails with ClassCastException instead of the missing-view error.
            androidx.constraintlayout.widget.ConstraintLayout contentLayout =
                    (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.header_include;
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude == null) {
                break missingId;
            }
            // The include is bound as soon as it is found, before the remaining six IDs are
            // checked, so this nested bind runs even if a later lookup fails.
            IncludeHeaderBinding binding_headerInclude = IncludeHeaderBinding.bind(headerInclude);

            id = ResourceIds.action_row;
            LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = ResourceIds.cover_image;
            com.google.android.material.imageview.ShapeableImageView coverImage =
                    (com.google.android.material.imageview.ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.description_text;
            nl.obleria.npo.presentation.util.ReadMoreTextView descriptionText =
                    (nl.obleria.npo.presentation.util.ReadMoreTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResourceIds.source_text;
            TextView sourceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            // Reached only after all eight lookups are non-null; the root cast throws
            // ClassCastException if the inflated root is not a ConstraintLayout.
            return new ArticleItemBinding((ConstraintLayout) rootView, contentLayout, binding_headerInclude,
                    actionRow, coverImage, titleText, descriptionText, dateText, sourceText);
        }
        // Runs only on the failure path and turns the numeric ID into its package:type/entry name,
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
