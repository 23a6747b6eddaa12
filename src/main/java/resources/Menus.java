package resources;

// Menu ids by the names the code reads.
public abstract class Menus {
    public static int broadcast_details = nl.obleria.npo.R.menu.broadcast_details;
}
