package resources;

// Layout ids by the names the code reads.
public abstract class Layouts {
    public static int fragment_broadcast_detail = nl.obleria.npo.R.layout.fragment_broadcast_detail;
}
