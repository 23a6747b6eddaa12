package res;

import nl.obleria.npo.R;

// View and destination ids by the names the code reads.
public abstract class Ids {
    public static int bottomNavigation = R.id.bottom_navigation;
    public static int navHostFragment = R.id.nav_host_fragment;
    public static int miniPlayer = R.id.mini_player;
}
