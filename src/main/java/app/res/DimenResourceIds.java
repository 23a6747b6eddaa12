package app.res;

import nl.obleria.npo.R;

// Dimension resource ids by the names the code looks up.
public abstract class DimenResourceIds {
    public static int dimensionSize = R.dimen.dimension_size;
}
