package res;

// Theme overlay ids by the names the code reads.
public abstract class Themes {
    public static int date_picker = nl.obleria.npo.R.style.GuideDatePicker;
}
