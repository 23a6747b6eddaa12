package app.res;

import nl.obleria.npo.R;

// Boolean resource ids by the names the code looks up.
public abstract class BooleanResourceIds {
    public static int flagOne = R.bool.flag_one;
    public static int flagTwo = R.bool.flag_two;
}
