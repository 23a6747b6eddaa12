package app.res;

import nl.obleria.npo.R;

// Color resource ids by the names the code reads.
public abstract class ColorResources {
    public static int cardBackground = R.color.card_background;
}
