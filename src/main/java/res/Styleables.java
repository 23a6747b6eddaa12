package res;

import nl.obleria.npo.R;

// Styleable attribute arrays and their indices by the names the custom views read.
public abstract class Styleables {
    public static int[] readMoreTextView = R.styleable.ReadMoreTextView;
    public static int readMoreTextViewMaxLines = R.styleable.ReadMoreTextView_readMoreMaxLines;
    public static int readMoreTextViewReadMoreText = R.styleable.ReadMoreTextView_readMoreText;
    public static int readMoreTextViewReadMoreColor = R.styleable.ReadMoreTextView_readMoreColor;
}
