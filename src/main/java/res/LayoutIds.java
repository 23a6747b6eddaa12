/*
 * Maps the names callers use to the app's layout resource ids, one static field each, set when the
 * class loads; no logic runs here.
 */
package res;

// Layout resource ids by the names the code reads.
public abstract class LayoutIds {
    public static int themeChannelsFragment = nl.obleria.npo.R.layout.theme_channels_fragment;
    public static int bottomSheetEpisodeInfo = nl.obleria.npo.R.layout.bottom_sheet_episode_info;
    public static int fragment_guide = nl.obleria.npo.R.layout.fragment_guide;
    public static int bottomSheetRadioTrack = nl.obleria.npo.R.layout.bottom_sheet_radio_track;
    public static int FRAGMENT_QUEUE = nl.obleria.npo.R.layout.fragment_queue;
}
