/*
 * Android drawable resource ids, kept in static fields that are not final, so readers fetch the
 * current value at run time and do not inline a constant. The values are not contiguous, so one
 * cannot be computed from another.
 */
package cast.sdk;

public abstract class DrawableIds {
    public static int drawableA = 2131230925;
    public static int drawableB = 2131230926;
    public static int drawableC = 2131230927;
    public static int drawableD = 2131230928;
    public static int drawableE = 2131230930;
    public static int drawableF = 2131230931;
    public static int drawableG = 2131230932;
    public static int drawableH = 2131230933;
    public static int drawableI = 2131230934;
    public static int drawableJ = 2131230935;
    public static int drawableK = 2131230936;
    public static int drawableL = 2131230937;
    public static int drawableM = 2131230938;
    public static int drawableN = 2131231514;

}
