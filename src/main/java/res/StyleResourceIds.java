package res;

import nl.obleria.npo.R;

// Style resource ids by the names the code reads.
public abstract class StyleResourceIds {
    public static int snackbarText = R.style.SnackbarText;
}
