package app.res;

// Layout resource ids, each field named after its hexadecimal value.
public abstract class LayoutIds {
    /**
     * These values run from 2131427331 to 2131427422, outside the 2131361806 to 2131363240 span of
     * ResourceIds, so no layout id here equals a view id.
     */
    public static int layout_7f0d0003 = 2131427331;
    public static int layout_7f0d0004 = 2131427332;
    public static int layout_7f0d000d = 2131427341;
    public static int layout_7f0d003a = 2131427386;
    public static int layout_7f0d0055 = 2131427413;
    public static int layout_7f0d0057 = 2131427415;
    public static int layout_7f0d005a = 2131427418;
    public static int layout_7f0d005b = 2131427419;
    public static int layout_7f0d005c = 2131427420;
    public static int layout_7f0d005d = 2131427421;
    public static int layout_7f0d005e = 2131427422;
    public static int SNACKBAR_DURATION = nl.obleria.npo.R.integer.snackbar_duration;
    // Not a layout: how long a snackbar shows (an integer resource), read where layout ids are.
    public static int snackbarDuration = nl.obleria.npo.R.integer.snackbarDuration;
    // Used by the news overview: its column counts (integers) and the paging footer
    public static int a = nl.obleria.npo.R.integer.news_columns;
    public static int b = nl.obleria.npo.R.integer.news_columns_large;
    public static int itemLoadStateFooter = nl.obleria.npo.R.layout.item_load_state_footer;
}
