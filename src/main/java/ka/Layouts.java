package ka;

import nl.obleria.npo.R;

// Layout resource ids by the names the activities pass to BaseActivity.
public abstract class Layouts {
    public static int authenticationRedirect = R.layout.activity_authentication_redirect;
}
