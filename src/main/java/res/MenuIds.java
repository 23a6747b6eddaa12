package res;

// Menu resource ids by the names the code reads.
public abstract class MenuIds {
    public static int menu_program_detail = nl.obleria.npo.R.menu.menu_program_detail;
    public static int messengerToolbar = nl.obleria.npo.R.menu.messenger_toolbar;
}
