/*
 * Maps field names to the app's string resource ids for the messenger profile form: its header,
 * input hints, validation errors and delete confirmation dialog.
 */
package res;

import nl.obleria.npo.R;

// String resource ids of the messenger's profile form, by the names the code reads.
public abstract class Str {
    public static int header = R.string.messenger_profile_header;
    public static int emailHint = R.string.messenger_profile_email_hint;
    public static int phoneHint = R.string.messenger_profile_phone_hint;
    public static int nameRequired = R.string.messenger_profile_name_required;
    public static int emailInvalid = R.string.messenger_profile_email_invalid;
    public static int phoneInvalid = R.string.messenger_profile_phone_invalid;
    public static int deleteTitle = R.string.messenger_profile_delete_title;
    public static int deleteMessage = R.string.messenger_profile_delete_message;
    public static int deleteConfirm = R.string.messenger_profile_delete_confirm;
    /**
     * Unlike the other fields, this points at the queue editor's cancel string, so editing that
     * string changes this label too.
     */
    public static int cancel = R.string.queue_edit_cancel;
}
