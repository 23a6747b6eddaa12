package app.res;

import nl.obleria.npo.R;

// String resource ids by the names the code reads.
public abstract class Strings {
    public static int primary_button_active = R.string.primary_button_active;
    public static int primary_button_inactive = R.string.primary_button_inactive;
    public static int power_saving_exemption_title = R.string.power_saving_exemption_title;
    public static int power_saving_exemption_message = R.string.power_saving_exemption_message;
    public static int power_saving_exemption_allow = R.string.power_saving_exemption_allow;
    public static int power_saving_exemption_reject = R.string.power_saving_exemption_reject;
    public static int back = R.string.back;
}
