/*
 * Holds the chart screen's views under a FrameLayout root, including a nested ChartHeaderBinding
 * for the header's tabs, positions and search controls. The outer constructor binds the toolbar
 * include, builds the header binding from the chartHeader view, and then looks up the filter
 * chips, the list and the state views with ViewCompat.requireViewById. The header binding searches
 * only below its own root, while the outer lookups search the whole screen.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import nl.obleria.npo.R;

/**
 * The chart screen (fragment_chart): toolbar, the header with its tabs, positions and search
 * fields, the all/subscribed filter, the list and the loading, searching, empty and error states.
 */
public final class FragmentChartBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final IncludeTitleToolbarBinding toolbarLayout;

    public final ChartHeaderBinding chartHeader;

    /**
     * This field and most of the state views below are kept as plain View, so callers need a cast
     * for anything beyond View methods.
     */
    public final View chartFilterContainer;

    public final ChipGroup chartFilterChipGroup;

    public final Chip chartFilterAllChip;

    public final Chip chartFilterSubscribedChip;

    public final View chartDivider;

    public final RecyclerView chartList;

    public final View centralLoadingSpinner;

    public final View noSearchResults;

    public final View searchingLoadingSpinner;

    public final View searchingText;

    public final View errorText;

    public final View errorImage;

    public final View chartFilterNoResultsContainer;

    private FragmentChartBinding(@NonNull View rootView) {
        this.rootView = (FrameLayout) rootView;
        toolbarLayout = IncludeTitleToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbarLayout));
        // ChartHeaderBinding's constructor is private but reachable here because it is a nested
        // class. There is no bind method for it, so this line is the only place a header binding
        // is made.
        chartHeader = new ChartHeaderBinding(ViewCompat.requireViewById(rootView, R.id.chartHeader));
        chartFilterContainer = ViewCompat.requireViewById(rootView, R.id.chartFilterContainer);
        // The chip group and its chips are looked up from the screen root, not from
        // chartFilterContainer, so they are found wherever they sit in the tree.
        chartFilterChipGroup = ViewCompat.requireViewById(rootView, R.id.chartFilterChipGroup);
        chartFilterAllChip = ViewCompat.requireViewById(rootView, R.id.chartFilterAllChip);
        chartFilterSubscribedChip = ViewCompat.requireViewById(rootView, R.id.chartFilterSubscribedChip);
        chartDivider = ViewCompat.requireViewById(rootView, R.id.chartDivider);
        chartList = ViewCompat.requireViewById(rootView, R.id.chartList);
        centralLoadingSpinner = ViewCompat.requireViewById(rootView, R.id.centralLoadingSpinner);
        noSearchResults = ViewCompat.requireViewById(rootView, R.id.noSearchResults);
        searchingLoadingSpinner = ViewCompat.requireViewById(rootView, R.id.searchingLoadingSpinner);
        searchingText = ViewCompat.requireViewById(rootView, R.id.searchingText);
        errorText = ViewCompat.requireViewById(rootView, R.id.errorText);
        errorImage = ViewCompat.requireViewById(rootView, R.id.errorImage);
        // This is the last lookup; a missing id anywhere above stops construction with
        // IllegalArgumentException before reaching it.
        chartFilterNoResultsContainer = ViewCompat.requireViewById(rootView, R.id.chartFilterNoResultsContainer);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChartBinding bind(@NonNull View rootView) {
        return new FragmentChartBinding(rootView);
    }

    /**
     * The chart's header: the positions and search tabs, the segment picker, the search field and
     * the now-live button.
     */
    public static final class ChartHeaderBinding implements ViewBinding {
        /**
         * Kept as a plain View with no cast, so the header root may be any view class; getRoot
         * returns it unchanged.
         */
        private final View rootView;

        public final TabLayout typeTabLayout;

        public final View positionsContainer;

        public final View positionsButton;

        public final TextView selectedPositionText;

        public final View searchContainer;

        /**
         * Typed as EditText, so callers can read and set the search query through this field
         * directly.
         */
        public final EditText chartItemSearchText;

        public final View clearSearchQueryIcon;

        /**
         * The only MaterialButton in the header; positionsButton is kept as a plain View.
         */
        public final MaterialButton nowLiveButton;

        /**
         * Every lookup searches from the header root, so these ids must lie inside the chartHeader
         * view; a matching id elsewhere on the screen is not found.
         */
        private ChartHeaderBinding(@NonNull View rootView) {
            this.rootView = rootView;
            typeTabLayout = ViewCompat.requireViewById(rootView, R.id.typeTabLayout);
            positionsContainer = ViewCompat.requireViewById(rootView, R.id.positionsContainer);
            positionsButton = ViewCompat.requireViewById(rootView, R.id.positionsButton);
            selectedPositionText = ViewCompat.requireViewById(rootView, R.id.selectedPositionText);
            searchContainer = ViewCompat.requireViewById(rootView, R.id.searchContainer);
            chartItemSearchText = ViewCompat.requireViewById(rootView, R.id.chartItemSearchText);
            clearSearchQueryIcon = ViewCompat.requireViewById(rootView, R.id.clearSearchQueryIcon);
            nowLiveButton = ViewCompat.requireViewById(rootView, R.id.nowLiveButton);
        }

        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    }
}
