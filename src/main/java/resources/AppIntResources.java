package resources;

import nl.obleria.npo.R;

// Integer resource ids by the names the code reads.
public abstract class AppIntResources {
    public static int presetTimerPause = R.integer.preset_timer_pause;
    public static int presetTimer30 = R.integer.preset_timer_30;
    public static int presetTimer60 = R.integer.preset_timer_60;
    public static int presetTimer90 = R.integer.preset_timer_90;
    public static int presetTimer120 = R.integer.preset_timer_120;
}
