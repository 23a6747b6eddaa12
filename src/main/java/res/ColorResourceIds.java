package res;

import nl.obleria.npo.R;

// Color resource ids by the names the code reads.
public abstract class ColorResourceIds {
    public static int snackbarBackground = R.color.snackbar_background;
}
