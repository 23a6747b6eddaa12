package res;

// Layout resource ids by the names the code reads.
public abstract class LayoutId {
    public static int MESSENGER_PROFILE_LEGACY = nl.obleria.npo.R.layout.fragment_messenger_profile_legacy;
}
