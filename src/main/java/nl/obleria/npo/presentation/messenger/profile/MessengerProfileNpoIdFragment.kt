/*
 * Shows a messenger profile screen inside a parent fragment and shares that parent's
 * MessengerProfileViewModel. onViewCreated sets the toolbar title and click handlers, then
 * observes the profile to fill the email field and the publication switch. It also shows a delayed
 * tooltip on the switch and registers page tracking. Switch changes go to the view model, which
 * can call back to flip the switch back. Dismiss and logout are left to the view model, while
 * account management opens in a Custom Tab.
 */
package nl.obleria.npo.presentation.messenger.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.skydoves.balloon.BalloonAlign
import config.BuildConfigProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.base.BaseFragment
import app.ui.binding.FragmentMessengerProfileNpoIdBinding
import nl.obleria.npo.presentation.util.viewBinding
import app.player.showBalloonWithId

@AndroidEntryPoint(BaseFragment::class)
class MessengerProfileNpoIdFragment : Hilt_MessengerProfileNpoIdFragment(R.layout.fragment_messenger_profile_npo_id) {

    private val binding by viewBinding(FragmentMessengerProfileNpoIdBinding::bind)

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    // Shared with the parent fragment
    private val viewModel by viewModels<MessengerProfileViewModel>(ownerProducer = { requireParentFragment() })

    private fun setupObservers() {
        viewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            with(binding) {
                emailText.setText(profile?.email)
                publishSwitch.run {
                    // The old listener is removed before isChecked is set, so applying an emitted
                    // profile value does not send an update back. A new listener is attached on
                    // every emission.
                    setOnCheckedChangeListener(null)
                    // A null profile or a null or false flag leaves the switch off.
                    isChecked = profile?.allowPublication == true
                    // Only this listener sees this flag. It keeps the revert below from starting a
                    // second update.
                    var resetting = false
                    setOnCheckedChangeListener { _, isChecked ->
                        if (resetting) return@setOnCheckedChangeListener
                        // When the view model runs this lambda, the switch is flipped back while
                        // resetting is true, so the listener ignores that change. A user toggling
                        // on and then being reverted produces one update call, not two.
                        viewModel.updateAllowPublication(isChecked) {
                            resetting = true
                            publishSwitch.isChecked = !isChecked
                            resetting = false
                        }
                    }
                }
            }
        }
    }

    private fun setupTooltip() {
        val context = binding.root.context
        val text = context.getString(R.string.messenger_profile_publish_tooltip)
        // The coroutine is tied to the view lifecycle, so the tooltip is dropped if the view is
        // destroyed during the one-second delay.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1_000)
            with(binding) {
                context.showBalloonWithId(
                    "tooltip_messenger_publish_messages",
                    text,
                    publishSwitch,
                    0.5f,
                    -1L,
                    BalloonAlign.BOTTOM,
                )
            }
        }
    }

    private fun setupTracking() {
        pageTracker.onPageVisible {
            viewModel.trackProfilePageLoad()
        }
    }

    private fun setupClickListeners() {
        binding.toolbar.title.text = getString(R.string.messenger_profile_title)
        binding.toolbar.firstButton.setOnClickListener(::onFirstClick)
        binding.accountButton.setOnClickListener(::onAccountClick)
        binding.lastButton.setOnClickListener(::onLastClick)
    }

    private fun onFirstClick(view: View) {
        viewModel.invokeOnDismiss()
    }

    private fun onAccountClick(view: View) {
        viewModel.trackLoginClick()
        val url = buildConfigProvider.accountBaseUrl() +
            "/account/manage?client_id=" +
            buildConfigProvider.clientId() +
            "&return_uri=" +
            buildConfigProvider.callbackScheme() +
            "://account-callback"
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    private fun onLastClick(view: View) {
        viewModel.logout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here because the observers and the tooltip coroutine need viewLifecycleOwner,
        // which exists only once the view has been created.
        setupClickListeners()
        setupObservers()
        setupTooltip()
        setupTracking()
    }
}
