/*
 * Binds the fragment_settings layout from two parallel structures: bind's ids array lists the
 * twenty-two required views, and a views array of the same length receives what findChildViewById
 * returns for each. The private constructor reads that array by position, wrapping index 0 in a
 * HeaderToolbarBinding, keeping index 5 as a plain View and casting the rest to their field types.
 * The two must stay in step. Inserting or reordering an id in bind without doing the same in the
 * constructor shifts every later field onto the wrong view or into a ClassCastException.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.HeaderToolbarBinding;
import nl.obleria.npo.R;

/**
 * Binds the settings screen (layout fragment_settings).
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderToolbarBinding toolbarLayout;

    @NonNull
    public final SwitchCompat allowPushNotificationsSwitch;

    @NonNull
    public final TextView notificationsPerCategoryTitle;

    @NonNull
    public final LinearLayout notificationGroupCard;

    @NonNull
    public final SwitchCompat generalPushNotificationsSwitch;

    @NonNull
    public final View newEpisodesSeparator;

    @NonNull
    public final SwitchCompat newPodcastNotificationsSwitch;

    @NonNull
    public final LinearLayout newPollsAlertGroup;

    @NonNull
    public final SwitchCompat newPollsNotificationSwitch;

    @NonNull
    public final SwitchCompat downloadOverMobileSwitch;

    @NonNull
    public final SwitchCompat autoPlayNextEpisodeSwitch;

    @NonNull
    public final TextView audioQualityItem;

    @NonNull
    public final TextView themeGroupTitle;

    @NonNull
    public final LinearLayout darkThemeGroup;

    @NonNull
    public final TextView themeValueText;

    @NonNull
    public final TextView shareAppItem;

    @NonNull
    public final TextView privacyPolicyItem;

    @NonNull
    public final TextView externalLinkItem;

    @NonNull
    public final TextView appStoreItem;

    @NonNull
    public final LinearLayout versionGroup;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView footerText;

    /**
     * views must hold at least twenty-two entries, ordered as in bind's ids. For example, views[9]
     * becomes downloadOverMobileSwitch because R.id.downloadOverMobileSwitch is tenth in that
     * list.
     */
    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        // Index 0 is the toolbar include, so it is wrapped in its own binding rather than stored
        // directly.
        this.toolbarLayout = HeaderToolbarBinding.bind(views[0]);
        this.allowPushNotificationsSwitch = (SwitchCompat) views[1];
        this.notificationsPerCategoryTitle = (TextView) views[2];
        this.notificationGroupCard = (LinearLayout) views[3];
        this.generalPushNotificationsSwitch = (SwitchCompat) views[4];
        // The one view kept uncast, so its class in the layout is not constrained.
        this.newEpisodesSeparator = views[5];
        this.newPodcastNotificationsSwitch = (SwitchCompat) views[6];
        this.newPollsAlertGroup = (LinearLayout) views[7];
        this.newPollsNotificationSwitch = (SwitchCompat) views[8];
        this.downloadOverMobileSwitch = (SwitchCompat) views[9];
        this.autoPlayNextEpisodeSwitch = (SwitchCompat) views[10];
        this.audioQualityItem = (TextView) views[11];
        this.themeGroupTitle = (TextView) views[12];
        this.darkThemeGroup = (LinearLayout) views[13];
        this.themeValueText = (TextView) views[14];
        this.shareAppItem = (TextView) views[15];
        this.privacyPolicyItem = (TextView) views[16];
        this.externalLinkItem = (TextView) views[17];
        this.appStoreItem = (TextView) views[18];
        this.versionGroup = (LinearLayout) views[19];
        this.versionText = (TextView) views[20];
        this.footerText = (TextView) views[21];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first required view the layout lacks.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // The order of this list is the contract with the constructor's indices, so a new id must
        // go in at the matching position in both places.
        int[] ids = {
                R.id.toolbarLayout,
                R.id.allowPushNotificationsSwitch,
                R.id.notificationsPerCategoryTitle,
                R.id.notificationGroupCard,
                R.id.generalPushNotificationsSwitch,
                R.id.newEpisodesSeparator,
                R.id.newPodcastNotificationsSwitch,
                R.id.newPollsAlertGroup,
                R.id.newPollsNotificationSwitch,
                R.id.downloadOverMobileSwitch,
                R.id.autoPlayNextEpisodeSwitch,
                R.id.audioQualityItem,
                R.id.themeGroupTitle,
                R.id.darkThemeGroup,
                R.id.themeValueText,
                R.id.shareAppItem,
                R.id.privacyPolicyItem,
                R.id.externalLinkItem,
                R.id.appStoreItem,
                R.id.versionGroup,
                R.id.versionText,
                R.id.footerText,
        };
        // Sized from ids, so the array length always matches the number of ids checked.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Lookups run in list order and stop at the first null, so only the earliest missing
            // view is reported even when several are absent.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only when every entry of views is non-null; the cast throws ClassCastException
        // if the root is not a LinearLayout.
        return new FragmentSettingsBinding((LinearLayout) rootView, views);
    }
}
