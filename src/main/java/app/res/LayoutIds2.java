package app.res;

import nl.obleria.npo.R;

// Layout resource ids by the names the bindings inflate.
public abstract class LayoutIds2 {
    public static int title = R.layout.title;
    public static int activity_main = R.layout.activity_main;
    public static int activityEndOfLife = nl.obleria.npo.R.layout.activity_end_of_life;
    public static int fragmentPlayerQueue = nl.obleria.npo.R.layout.fragment_player_queue;
    public static int fragment_player_speed_selector = nl.obleria.npo.R.layout.fragment_player_speed_selector;
    public static int fragmentSleeptimerBottomsheet = nl.obleria.npo.R.layout.fragment_sleeptimer_bottomsheet;
    public static int bottom_sheet_in_app_review = nl.obleria.npo.R.layout.bottom_sheet_in_app_review;
}
