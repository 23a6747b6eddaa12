package res;

// Layout resource ids by the names the code reads.
public abstract class LayoutIds {
    public static int themeChannelsFragment = nl.obleria.npo.R.layout.theme_channels_fragment;
}
