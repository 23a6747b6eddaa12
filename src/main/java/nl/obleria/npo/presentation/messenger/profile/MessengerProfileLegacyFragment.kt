/*
 * Shows an editable contact profile with name, phone, email and a publication checkbox, backed by
 * a view model it shares with its parent fragment. Observed profile data fills the inputs, and the
 * header action and save button both run one validation pass. That pass checks name, then email,
 * then phone, stopping at the first failing field. A failing field gets an error, focus, the
 * keyboard and a text watcher that re-checks it on every edit. Register, login, delete and page
 * tracking are handed straight to the shared view model.
 */
package nl.obleria.npo.presentation.messenger.profile

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.fragment.app.viewModels
import balloon.showBalloon
import app.extensions.HtmlFormatter
import extensions.showKeyboard
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.presentation.base.BaseFragment
import app.ui.binding.FragmentMessengerProfileLegacyBinding
import nl.obleria.npo.presentation.extension.hideKeyboard
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.fragmentViewBinding
import res.LayoutId
import res.Str

class MessengerProfileLegacyFragment : BaseFragment(LayoutId.MESSENGER_PROFILE_LEGACY) {

    private val binding by fragmentViewBinding(FragmentMessengerProfileLegacyBinding::bind)
    /**
     * Scoped to the parent fragment, so this fragment reads and writes the same view model
     * instance as its parent and any sibling using the same owner.
     */
    private val viewModel by viewModels<MessengerProfileViewModel>({ requireParentFragment() })

    // Set once the corresponding input has a live-validation watcher attached
    private var nameEdited = false
    private var phoneEdited = false
    private var emailEdited = false

    /**
     * Each entry carries the string resource shown in its balloon; showHint also picks the icon
     * the balloon points at.
     */
    enum class BalloonHint(@androidx.annotation.StringRes val titleRes: Int) {
        EMAIL(Str.emailHint),
        PHONE(Str.phoneHint),
    }

    /**
     * Views are wired before the profile is observed, so the first profile emission lands in
     * inputs whose listeners are already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeProfile()
        setupTracking()
    }

    private fun setupViews() {
        // setAutofillHints only exists from API 26, so older devices get no autofill hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.nameInput.setAutofillHints(View.AUTOFILL_HINT_NAME)
            binding.emailInput.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            binding.phoneInput.setAutofillHints(View.AUTOFILL_HINT_PHONE)
        }

        binding.header.headerTitle.setText(getString(Str.header))
        binding.header.headerAction.setOnClickListener { validateAndSave() }

        binding.registerButton.setOnClickListener { viewModel.register() }
        binding.loginButton.setOnClickListener { viewModel.login() }

        binding.phoneHintButton.setOnClickListener { showHint(BalloonHint.PHONE) }
        binding.emailHintButton.setOnClickListener { showHint(BalloonHint.EMAIL) }

        // Any touch on the content area clears focus from all three inputs and hides the keyboard.
        binding.contentView.setOnTouchListener { view, motionEvent ->
            val viewsToClearFocus = listOf(binding.nameInput, binding.phoneInput, binding.emailInput)
            viewsToClearFocus.forEach { it.clearFocus() }
            hideKeyboard(view, requireContext())
            // Returning true consumes the touch, so the content view itself never handles it
            // further.
            true
        }
        binding.deleteButton.setOnClickListener {
            showDeleteConfirmation()
        }
        binding.saveButton.setOnClickListener { validateAndSave() }
    }

    private fun observeProfile() {
        viewModel.profileLiveData.observe(viewLifecycleOwner) { profile -> bindProfile(profile) }
    }

    /**
     * A null profile sets all three inputs from null and unchecks the checkbox, so an absent
     * profile shows empty fields.
     */
    private fun bindProfile(profile: Profile?) {
        binding.nameInput.setText(profile?.name)
        binding.phoneInput.setText(profile?.phone)
        binding.emailInput.setText(profile?.email)
        binding.allowPublication.isChecked = profile?.allowPublication ?: false
    }

    private fun setupTracking() {
        pageTracker.addTrackingCallback {
            viewModel.trackPageViewWithDefault()
        }
    }

    private fun showHint(hint: BalloonHint) {
        val hintText = requireContext().getString(hint.titleRes)
        // Any hint other than EMAIL anchors at the phone icon.
        val view = if (hint == BalloonHint.EMAIL) binding.emailIcon else binding.phoneIcon
        showBalloon(requireContext(), hintText, view)
    }

    private fun showDeleteConfirmation() {
        val context = binding.root.context
        // The view model's deleteHistory runs only from the positive button; cancelling does
        // nothing.
        Util.createDialog(
            context,
            Str.deleteTitle,
            Str.deleteMessage,
            positiveText = Str.deleteConfirm,
            negativeText = Str.cancel,
            positiveFunc = { viewModel.deleteHistory() }
        )
    }

    /**
     * Early returns mean only one field is flagged per attempt. For example, name "   " trims to
     * "" and fails, so email and phone are not checked until the name passes.
     */
    private fun validateAndSave() {
        val name = binding.nameInput.text.toString().trim()
        if (name.isBlank()) {
            binding.nameInput.error = getString(Str.nameRequired)
            binding.nameInput.requestFocus()
            showKeyboard(binding.root.context, binding.nameInput)
            // The watcher keeps running after validateAndSave returns, clearing or restoring the
            // error as the user types.
            if (!nameEdited) {
                binding.nameInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Trimming here matches the save check, so whitespace-only text keeps the
                        // error.
                        binding.nameInput.error = if (s.toString().trim().isNotEmpty()) null
                        else getString(Str.nameRequired)
                        nameEdited = true
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            return
        }

        val email = binding.emailInput.text.toString().trim()
        if (email.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
            binding.emailInput.error = getString(Str.emailInvalid)
            binding.emailInput.requestFocus()
            showKeyboard(binding.root.context, binding.emailInput)
            if (!emailEdited) {
                binding.emailInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // An emptied field does not match the pattern, so the error reappears as
                        // soon as the text is cleared.
                        binding.emailInput.error = if (android.util.Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches()) null
                        else getString(Str.emailInvalid)
                        emailEdited = true
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            return
        }

        val phone = binding.phoneInput.text.toString().trim()
        // Phone rules come entirely from HtmlFormatter.isValidPhone; the blank check only rejects
        // empty input before that call.
        if (phone.isBlank() || HtmlFormatter.isValidPhone(phone).not()) {
            binding.phoneInput.error = getString(Str.phoneInvalid)
            binding.phoneInput.requestFocus()
            showKeyboard(binding.root.context, binding.phoneInput)
            if (!phoneEdited) {
                binding.phoneInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        binding.phoneInput.error = if (HtmlFormatter.isValidPhone(s.toString().trim())) null
                        else getString(Str.phoneInvalid)
                        phoneEdited = true
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            return
        }

        // Reached only when all three checks pass; the view model receives the trimmed values and
        // the current checkbox state.
        viewModel.updateLegacyProfile(
            name,
            phone,
            email,
            binding.allowPublication.isChecked
        )
    }
}
