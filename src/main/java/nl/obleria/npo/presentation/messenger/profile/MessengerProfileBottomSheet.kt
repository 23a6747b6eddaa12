/*
 * Hosts one of two profile editors in a child container and drives the sheet from its view model's
 * LiveData. After the view is created, observers are registered. The profile decides which child
 * fragment is shown. The validation, save-result and loading values lead to T1, a toast, a
 * snackbar or the loading animation.
 */
package nl.obleria.npo.presentation.messenger.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import bottomsheetbase.BottomSheetBase
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import extensions.showLongToast
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.presentation.base.BaseFragment
import app.ui.binding.ContainerBinding as BottomSheetMessengerProfileBinding
import nl.obleria.npo.presentation.extension.hideKeyboard
import nl.obleria.npo.presentation.util.viewBinding
import res.IncludeHeaderBinding
import app.res.LayoutIds2
import app.res.Strings

@AndroidEntryPoint(BottomSheetBase::class)
class MessengerProfileBottomSheet : Hilt_MessengerProfileBottomSheet() {

    override val layoutResId: Int = LayoutIds2.bottom_sheet_messenger_profile
    override val isDismissOnBack: Boolean = false
    private val binding by viewBinding(BottomSheetMessengerProfileBinding::bind)
    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation on
     * configuration changes.
     */
    private val viewModel: MessengerProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop with the view, and LiveData
        // redelivers its latest value when the view is recreated.
        setUpObservers()
        viewModel.setOnDismiss { T1() }
    }

    private fun showProfileFragment(profile: Profile) {
        // An empty container yields a plain Fragment, whose class never matches either profile
        // fragment, so the first profile always causes a replace.
        val currentFragment =
            binding.fragmentContainer.getFragment<Fragment>() ?: Fragment()

        val nextFragment: BaseFragment = when (profile) {
            is Profile.NpoId -> MessengerProfileNpoIdFragment()
            else -> MessengerProfileLegacyFragment()
        }

        // Only the class is compared. A second NpoId profile while the NpoId fragment is shown
        // does nothing, while an NpoId profile after a legacy one swaps the fragments with
        // animation.
        if (nextFragment::class.java != currentFragment::class.java) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    IncludeHeaderBinding.enter,
                    IncludeHeaderBinding.exit,
                    IncludeHeaderBinding.pop_enter,
                    IncludeHeaderBinding.pop_exit,
                )
                .replace(binding.fragmentContainer.id, nextFragment)
                .commit()
        }
    }

    private fun setUpObservers() {
        viewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            if (profile == null) {
                T1()
            } else {
                showProfileFragment(profile)
            }
        }
        viewModel.validationErrorEvent.observe(viewLifecycleOwner) { hasError ->
            if (hasError == true) {
                T1()
            }
        }
        // Any value that isn't true, null included, takes the else branch and shows the save-error
        // snackbar.
        viewModel.successEvent.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                requireContext().showLongToast(Strings.messenger_profile_saved)
                T1()
            } else {
                showMessage(Strings.messenger_profile_save_error)
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                binding.loadingBar.playAnimation()
            } else {
                binding.loadingBar.cancelAnimation()
            }
        }
    }

    private fun showMessage(@StringRes messageResource: Int) {
        // The keyboard is hidden before the long snackbar is shown on the root view.
        binding.root.hideKeyboard()
        Snackbar.make(binding.root, messageResource, Snackbar.LENGTH_LONG).show()
    }
}
