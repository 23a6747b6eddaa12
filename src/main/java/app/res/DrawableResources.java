package app.res;

import nl.obleria.npo.R;

// Drawable resource ids by the names the code reads.
public abstract class DrawableResources {
    public static int ic_primary_button_active = R.drawable.ic_primary_button_active;
    public static int ic_primary_button_inactive = R.drawable.ic_primary_button_inactive;
}
