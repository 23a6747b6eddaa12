/*
 * Shows the settings screen. It renders notification, playback, download and theme preferences
 * from the view model's observables, writes the user's switch changes back to the view model, and
 * opens outside links or the settings options screen. On creation it brings the stored
 * notifications-allowed flag in line with the system permission. Once the view exists it sets up
 * the static views, then the observers, click listeners and tracking, in that order. A switch
 * turned on for notifications first goes through a permission request, and if the user refuses,
 * the switch is set back to off.
 */
package nl.obleria.npo.presentation.setting.overview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import app.res.FeatureFlags
import app.res.LayoutIds2
import app.res.Strings
import config.BuildConfigProvider
import app.extensions.getLabelResId
import app.extensions.isBatteryOptimizationDisabled
import app.extensions.openUrl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger2
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.domain.model.SettingsOption
import nl.obleria.npo.presentation.base.LayoutBindingFragment
import nl.obleria.npo.presentation.databinding.FragmentSettingsBinding
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.util.viewBinding

@AndroidEntryPoint(LayoutBindingFragment::class)
class SettingOverviewFragment : Hilt_SettingOverviewFragment(LayoutIds2.fragment_settings) {

    /**
     * The binding is bound to this fragment's layout through the viewBinding delegate, so it can
     * only be read while the fragment's view exists.
     */
    private val binding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)
    private val viewModel: SettingOverviewViewModel by viewModels()

    /**
     * This is built as a field when the fragment is constructed, so it already exists for the
     * onCreate permission check and for every toggle handler below.
     */
    private val notificationPermissionsDelegate = NotificationPermissionsDelegate(this)

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    /**
     * setupViews sets the static visibility first. The notification observer then overrides the
     * notification card's visibility whenever the stored setting arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        setClickListeners()
        setupTracking()
    }

    /**
     * This runs before any view exists, so the check only talks to the view model. The observers
     * registered later in onViewCreated show the result on the switches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkIfNotificationsAreDisabledAndUpdate()
    }

    private fun observeViewModel() {
        // This one value drives both the master switch and the visibility of the per-category
        // card. distinctUntilChanged keeps a repeated value from setting the switch again.
        // viewLifecycleOwner ends each observer when the view is destroyed.
        viewModel.observeNotificationSetting().distinctUntilChanged().observe(viewLifecycleOwner) {
            setNotificationsVisibility(it)
            binding.allowPushNotificationsSwitch.isChecked = it
        }
        viewModel.observeNewEpisodeNotifications().distinctUntilChanged().observe(viewLifecycleOwner) {
            binding.generalPushNotificationsSwitch.isChecked = it
        }
        // The live notifications value is shown on the new-podcast switch, which
        // onPodcastNotificationsToggled writes back through setLiveBroadcastNotifications.
        viewModel.observeLiveNotifications().distinctUntilChanged().observe(viewLifecycleOwner) {
            binding.newPodcastNotificationsSwitch.isChecked = it
        }
        viewModel.observeRecommendationNotifications().distinctUntilChanged().observe(viewLifecycleOwner) {
            binding.newPollsNotificationSwitch.isChecked = it
        }
        viewModel.observeCanDownloadOverMobile().distinctUntilChanged().observe(viewLifecycleOwner) {
            binding.downloadOverMobileSwitch.isChecked = it
        }
        viewModel.observeAutoPlayNextEpisode().distinctUntilChanged().observe(viewLifecycleOwner) {
            binding.autoPlayNextEpisodeSwitch.isChecked = it
        }
        // The label is looked up again from the option's resource id every time a different theme
        // option is emitted.
        viewModel.observeTheme().distinctUntilChanged().observe(viewLifecycleOwner) { darkThemeOption: DarkThemeOption ->
            binding.themeValueText.text = requireContext().getString(darkThemeOption.getLabelResId())
        }
    }

    private fun setupTracking() {
        // A page load event is sent on every destination change that pageTracker reports, not only
        // the first one.
        pageTracker.onDestinationChanged {
            viewModel.trackPageLoadEvent()
        }
    }

    private fun setupViews() {
        binding.toolbarLayout.title.setText(Strings.settings_title)
        setupToolbar(binding.toolbarLayout.toolbar)
        setupToolbarBackground(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarBackground)
        // The polls alert group is removed from layout entirely, not just hidden, when the feature
        // flag reports it hidden.
        binding.newPollsAlertGroup.visibility = if (FeatureFlags.isPollsAlertHidden()) View.GONE else View.VISIBLE
        binding.newEpisodesSeparator.visibility = View.VISIBLE

        binding.footerText.text = getString(Strings.settings_footer_format, getString(Strings.settings_footer_value))
        binding.footerText.contentDescription = getString(Strings.settings_footer_format, getString(Strings.settings_footer_value))

        val version = buildConfigProvider.getAppVersionName()
        // For example, version name 1.2.3 in a debug build becomes "1.2.3 DEBUG". That same string
        // is used for the visible text and for the accessibility description.
        val debugSuffix = if (buildConfigProvider.isDebug) " DEBUG" else ""
        val formattedVersion = "$version$debugSuffix"
        binding.versionText.text = formattedVersion
        binding.versionGroup.contentDescription = requireContext().getString(Strings.version_content_description, formattedVersion)

        binding.themeGroupTitle.visibility = if (viewModel.isForceDarkThemeOff) View.VISIBLE else View.GONE
        // This row follows the title's visibility, so both are shown only when isForceDarkThemeOff
        // is true.
        binding.darkThemeGroup.visibility = if (binding.themeGroupTitle.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * Called both by the master switch observer and by applyAllowPushNotifications, so the card
     * reacts before the stored value comes back.
     */
    private fun setNotificationsVisibility(visible: Boolean) {
        binding.notificationGroupCard.visibility = if (visible) View.VISIBLE else View.GONE
        binding.notificationsPerCategoryTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Without the system permission, the stored flag is forced to false whatever it was. With the
     * permission, the view model's check decides. Both paths use the two-argument form with false,
     * while the user-driven path in applyAllowPushNotifications uses the one-argument form.
     */
    private fun checkIfNotificationsAreDisabledAndUpdate() {
        if (notificationPermissionsDelegate.hasNotificationPermission()) {
            viewModel.checkNotificationsAllowed { allowed ->
                viewModel.setNotificationsAllowed(allowed, false)
            }
        } else {
            viewModel.setNotificationsAllowed(false, false)
        }
    }

    private fun applyAllowPushNotifications(enabled: Boolean) {
        // The trailing Unit makes the lambda return Unit, whatever setNotificationsAllowed
        // returns.
        val update = {
            setNotificationsVisibility(enabled)
            viewModel.setNotificationsAllowed(enabled)
            Unit
        }
        // Turning the switch on asks for permission first. On refusal, only the switch is reset:
        // nothing is stored and the card's visibility is left as it was. Turning it off never
        // asks.
        if (enabled) {
            notificationPermissionsDelegate.requestNotificationPermission { allowed ->
                if (allowed) {
                    update()
                } else {
                    binding.allowPushNotificationsSwitch.isChecked = false
                }
            }
        } else {
            update()
        }
    }

    /**
     * This follows the same pattern as the master switch: ask on enable, reset the switch on
     * refusal, and store straight away on disable.
     */
    private fun applyGeneralPushNotifications(enabled: Boolean) {
        val update = {
            viewModel.setNewEpisodeNotifications(enabled)
            Unit
        }
        if (enabled) {
            notificationPermissionsDelegate.requestNotificationPermission { allowed ->
                if (allowed) {
                    update()
                } else {
                    binding.generalPushNotificationsSwitch.isChecked = false
                }
            }
        } else {
            update()
        }
    }

    /**
     * On refusal, only the switch is reset and setLiveBroadcastNotifications is not called.
     * Turning the switch off stores false without asking.
     */
    private fun onPodcastNotificationsToggled(isChecked: Boolean) {
        if (isChecked) {
            notificationPermissionsDelegate.requestNotificationPermission { allowed ->
                if (allowed) {
                    viewModel.setLiveBroadcastNotifications(true)
                } else {
                    binding.newPodcastNotificationsSwitch.isChecked = false
                }
            }
        } else {
            viewModel.setLiveBroadcastNotifications(false)
        }
    }

    private fun onPollsNotificationsToggled(isChecked: Boolean) {
        if (isChecked) {
            // Unlike the other toggles, a refusal is stored as false here, and the switch is also
            // reset in this method.
            notificationPermissionsDelegate.requestNotificationPermission { allowed ->
                viewModel.setRecommendationNotifications(allowed)
                if (!allowed) {
                    binding.newPollsNotificationSwitch.isChecked = false
                }
            }
        } else {
            viewModel.setRecommendationNotifications(false)
        }
    }

    /**
     * Each switch listener reads isChecked after the click has already flipped the switch. It
     * passes that value to a handler and then makes a second view model call. The second call does
     * not wait for or depend on any permission result.
     */
    private fun setClickListeners() {
        binding.allowPushNotificationsSwitch.setOnClickListener { allowPushNotifications ->
            val isChecked = (allowPushNotifications as SwitchCompat).isChecked
            applyAllowPushNotifications(isChecked)
            viewModel.setAllowPushNotifications(isChecked)
        }
        binding.generalPushNotificationsSwitch.setOnClickListener { generalPushNotifications ->
            val isChecked = (generalPushNotifications as SwitchCompat).isChecked
            applyGeneralPushNotifications(isChecked)
            viewModel.setDownloadEpisodesOverMobileDataChange(isChecked)
        }
        binding.newPollsNotificationSwitch.setOnClickListener { newPolls ->
            val isChecked = (newPolls as SwitchCompat).isChecked
            onPollsNotificationsToggled(isChecked)
            viewModel.trackStreamQualityChange(isChecked)
        }
        binding.newPodcastNotificationsSwitch.setOnClickListener { newPodcasts ->
            val isChecked = (newPodcasts as SwitchCompat).isChecked
            onPodcastNotificationsToggled(isChecked)
            viewModel.trackAutoPlayChange(isChecked)
        }
        binding.autoPlayNextEpisodeSwitch.setOnClickListener { newEpisodes ->
            val isChecked = (newEpisodes as SwitchCompat).isChecked
            viewModel.setAutoPlayNextEpisode(isChecked)
            viewModel.trackEnabledChange(isChecked)
        }
        binding.downloadOverMobileSwitch.setOnClickListener { news ->
            val isChecked = (news as SwitchCompat).isChecked
            viewModel.setDownloadEpisodesOverMobileData(isChecked)
            viewModel.trackDisabledChange(isChecked)
        }
        binding.shareAppItem.setOnClickListener {
            shareApp()
            viewModel.trackSettingsClose()
        }
        binding.privacyPolicyItem.setOnClickListener {
            openPrivacyPolicy()
            viewModel.trackSettingsOpen()
        }
        binding.externalLinkItem.setOnClickListener {
            // If the fragment is detached, context is null and the safe call skips opening the
            // link. The tracking call after it still runs.
            context?.openUrl(getString(Strings.settings_link_url))
            viewModel.trackThemeReset()
        }
        binding.appStoreItem.setOnClickListener {
            openAppStore()
            viewModel.trackPageReset()
        }
        binding.audioQualityItem.setOnClickListener {
            // The audio quality row and the dark theme row both navigate to the same options
            // destination. Only the SettingsOption argument differs, and safeNavigate performs the
            // navigation.
            val action = SettingOverviewFragmentDirections.actionToSettingsOption(
                SettingsOption.AUDIO_QUALITY
            )
            findNavController().safeNavigate(action)
        }
        binding.darkThemeGroup.setOnClickListener {
            val action = SettingOverviewFragmentDirections.actionToSettingsOption(
                SettingsOption.THEME
            )
            findNavController().safeNavigate(action)
        }
    }

    private fun openPrivacyPolicy() {
        val url = getString(Strings.privacy_policy_url)
        // The privacy policy URL comes from a string resource and is opened with ACTION_VIEW.
        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // startActivity throws when no installed app can handle the intent. The exception is
        // logged and the click then does nothing.
        try {
            startActivity(openIntent)
        } catch (e: Exception) {
            Logger2.log(e)
        }
    }

    private fun openAppStore() {
        // If there is no channel, or it has no package name, an empty string fills the placeholder
        // in the format, so the link is built without a package name.
        val packageName = viewModel.getBuildFlavorChannel()?.packageName
        val playStoreLink = getString(Strings.app_store_url, packageName ?: "")
        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreLink))
        try {
            startActivity(openIntent)
        } catch (e: Exception) {
            Logger2.log(e)
        }
    }

    // Fills the link template's placeholders with channel, app version and battery optimization state
    private fun shareApp() {
        // Each replace swaps every occurrence of its placeholder. A null channel gives an empty
        // value, and the battery value is written as "true" or "false".
        val appLink = getString(Strings.share_app_url)
            .replace(
                oldValue = "{{channel_number}}",
                newValue = viewModel.getBuildFlavorChannel()?.identifier ?: "",
            )
            .replace(
                oldValue = "{{app_version_name}}",
                newValue = buildConfigProvider.getAppVersionName(),
            )
            .replace(
                oldValue = "{{app_version_code}}",
                newValue = buildConfigProvider.getAppVersionCode().toString(),
            )
            .replace(
                oldValue = "{{battery_saving}}",
                newValue = requireContext().isBatteryOptimizationDisabled().toString(),
            )
        // requireContext above already throws if the fragment is detached, so this safe call only
        // guards a context that is lost between those two calls.
        context?.openUrl(appLink)
    }
}
