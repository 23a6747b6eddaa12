package res;

// Style resource ids by the names the code reads.
public abstract class StyleIds {
    public static int BottomSheetDialogTheme = nl.obleria.npo.R.style.DownloadBottomSheetDialogTheme;
}
