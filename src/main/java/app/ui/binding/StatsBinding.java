/*
 * Binds an already built stats section. bind finds an included header view and three rows, each
 * with an icon and a label, and keeps them with the root. The header is stored as a nested binding
 * made by HeaderBinding.bind on the found view, not as a view, so callers reach its children
 * through includedHeader. There is no inflate method: the tree must be created elsewhere and
 * passed in, and bind throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;

public final class StatsBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding built from the view with id header, not that view itself.
     */
    public final HeaderBinding includedHeader;

    public final LinearLayout firstRow;

    /**
     * secondRow and thirdRow are filled from the views with ids main_option and extra_option.
     */
    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    public final ImageView firstIcon;

    public final TextView firstLabel;

    public final ImageView secondIcon;

    public final TextView secondLabel;

    public final ImageView thirdIcon;

    public final TextView thirdLabel;

    private StatsBinding(ConstraintLayout rootView, HeaderBinding includedHeader,
            LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow,
            ImageView firstIcon, TextView firstLabel, ImageView secondIcon, TextView secondLabel,
            ImageView thirdIcon, TextView thirdLabel) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.thirdIcon = thirdIcon;
        this.thirdLabel = thirdLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StatsBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The order is fixed: header first, then the three rows, then the icon and label pairs.
        // For example, if every row is present and first_label is absent, id is left at
        // first_label and the message names it.
        missingId: {
            id = ResourceIds.header;
            View includedHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Called only once the header view is found, and before any later view is checked.
            // Whatever HeaderBinding.bind does on an incomplete header therefore happens before
            // this method's own missing-view check on the rows.
            HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

            id = ResourceIds.first_row;
            LinearLayout firstRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ResourceIds.main_option;
            LinearLayout secondRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ResourceIds.extra_option;
            LinearLayout thirdRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = ResourceIds.first_icon;
            ImageView firstIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = ResourceIds.first_label;
            TextView firstLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ResourceIds.second_icon;
            ImageView secondIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = ResourceIds.second_label;
            TextView secondLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ResourceIds.third_icon;
            ImageView thirdIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = ResourceIds.third_label;
            TextView thirdLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // The root cast comes last, after all ten lookups have succeeded.
            return new StatsBinding((ConstraintLayout) rootView, binding_includedHeader, firstRow,
                    secondRow, thirdRow, firstIcon, firstLabel, secondIcon, secondLabel, thirdIcon,
                    thirdLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
