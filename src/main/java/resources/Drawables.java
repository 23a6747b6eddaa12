package resources;

// Drawable ids by the names the code reads.
public abstract class Drawables {
    public static int ic_download_outlined = nl.obleria.npo.R.drawable.ic_download;
    public static int ic_download_pause = nl.obleria.npo.R.drawable.ic_downloading;
    public static int ic_minus = nl.obleria.npo.R.drawable.ic_queued;
    public static int ic_plus = nl.obleria.npo.R.drawable.ic_queue_add;
}
