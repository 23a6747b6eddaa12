package res;

import nl.obleria.npo.R;

// Style resource ids by the names the code looks up.
public abstract class ThemeStyles {
    public static int alertDialogTheme = R.style.AlertDialogTheme;
}
