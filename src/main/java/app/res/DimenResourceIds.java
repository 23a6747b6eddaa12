/*
 * Maps field names to R.dimen ids; each value is a resource id that becomes a size only through
 * Resources. The fully qualified R and the imported R are the same class.
 */
package app.res;

import nl.obleria.npo.R;

// Dimension resource ids by the names the code looks up.
public abstract class DimenResourceIds {
    public static int dimensionSize = R.dimen.dimension_size;
    public static int sleep_timer_top_padding = nl.obleria.npo.R.dimen.sleep_timer_top_padding;
    public static int spacing_default = nl.obleria.npo.R.dimen.spacing_default;
    public static int colon_bottom_padding = nl.obleria.npo.R.dimen.colon_bottom_padding;
    public static int horizontal_padding = nl.obleria.npo.R.dimen.horizontal_padding;
    public static int headlineBottomMargin = nl.obleria.npo.R.dimen.headline_bottom_margin;
    public static int button_corner_radius = nl.obleria.npo.R.dimen.button_corner_radius;
    public static int gridSpacingHorizontal = R.dimen.grid_spacing_horizontal;
    public static int gridSpacingVertical = R.dimen.grid_spacing_vertical;
    /**
     * From here several names differ from their resources: buttonSpacing is guide_button_spacing,
     * balloonDimen is tooltip_offset, and the last two use messenger_ resources.
     */
    public static int buttonSpacing = nl.obleria.npo.R.dimen.guide_button_spacing;
    public static int balloonDimen = nl.obleria.npo.R.dimen.tooltip_offset;
    public static int pieProgressCornerRadius = nl.obleria.npo.R.dimen.pie_progress_corner_radius;
    public static int inputBarHeight = nl.obleria.npo.R.dimen.messenger_input_bar_height;
    public static int bottomNavigationPadding = nl.obleria.npo.R.dimen.messenger_bottom_navigation_padding;
}
