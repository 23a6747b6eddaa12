package theme;

import nl.obleria.npo.R;

// Theme attribute ids by the names the code reads.
public abstract class ThemeAttributes {
    public static int notificationColor = R.attr.colorPrimary;
}
