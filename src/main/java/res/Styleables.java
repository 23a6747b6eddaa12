package res;

// Styleable arrays and their indexes by the names the code reads.
public abstract class Styleables {
    public static int[] readMoreTextView = nl.obleria.npo.R.styleable.ReadMoreTextView;
    public static int readMoreTextViewMaxLines = nl.obleria.npo.R.styleable.ReadMoreTextView_readMoreMaxLines;
    public static int readMoreTextViewReadMoreText = nl.obleria.npo.R.styleable.ReadMoreTextView_readMoreText;
    public static int readMoreTextViewReadMoreColor = nl.obleria.npo.R.styleable.ReadMoreTextView_readMoreColor;
}
