package res;

import nl.obleria.npo.R;

// Animation resource ids of a child screen's transition, by the names the code reads.
public abstract class IncludeHeaderBinding {
    public static int enter = R.anim.frag_slide_in_from_right;
    public static int exit = android.R.anim.fade_out;
    public static int pop_enter = android.R.anim.fade_in;
    public static int pop_exit = R.anim.frag_slide_out_to_right;
}
