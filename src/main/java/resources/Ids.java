package resources;

// View and menu item ids by the names the code reads.
public abstract class Ids {
    public static int share = nl.obleria.npo.R.id.share;
}
