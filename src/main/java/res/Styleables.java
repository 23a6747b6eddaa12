/*
 * Maps field names to the styleable attribute arrays and their indexes for two custom views, a
 * read-more text view and a pie progress view.
 */
package res;

// Styleable arrays and their indexes by the names the code reads.
public abstract class Styleables {
    public static int[] readMoreTextView = nl.obleria.npo.R.styleable.ReadMoreTextView;
    /**
     * Each index is a position in the array field above it, so it is only valid on a TypedArray
     * obtained with that same array, as in obtainStyledAttributes(attrs, readMoreTextView).
     */
    public static int readMoreTextViewMaxLines = nl.obleria.npo.R.styleable.ReadMoreTextView_readMoreMaxLines;
    public static int readMoreTextViewReadMoreText = nl.obleria.npo.R.styleable.ReadMoreTextView_readMoreText;
    public static int readMoreTextViewReadMoreColor = nl.obleria.npo.R.styleable.ReadMoreTextView_readMoreColor;
    public static int[] pieProgressView = nl.obleria.npo.R.styleable.PieProgressView;
    public static int pieProgressViewStrokeWidth = nl.obleria.npo.R.styleable.PieProgressView_pieStrokeWidth;
    public static int pieProgressViewColor = nl.obleria.npo.R.styleable.PieProgressView_pieColor;
    public static int pieProgressViewDiameter = nl.obleria.npo.R.styleable.PieProgressView_pieDiameter;
}
