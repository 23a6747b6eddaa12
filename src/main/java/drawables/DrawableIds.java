package drawables;

import nl.obleria.npo.R;

// Drawable resource ids by the names the code reads.
public abstract class DrawableIds {
    public static int backIcon = R.drawable.ic_back;
}
