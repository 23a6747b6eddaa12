/*
 * Renders a poll question row and collects the user's vote. bind rebuilds the option list on every
 * call: it inflates one row per answer, tags each row with a new view id, and colours it either as
 * read-only results or as interactive choices. Clicking an option card toggles its selection, and
 * updateOptionState then recolours every row so that at most one card stays selected.
 * onSubmitClicked finds the selected row by its position and reports the matching answer id. This
 * depends on rows being added in the same order as question.answers.
 */
package app.messages.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ColorAttributes
import extensions.getThemeColor
import app.extensions.setTintFromAttr
import app.format.DateFormatters
import app.player.MessageAvatarBinder
import app.res.DrawableResources
import app.res.LayoutIds2
import app.res.ResourceIds
import app.res.Strings
import app.res.ThemeColors
import app.theme.ThemeAttributes
import app.ui.binding.PollQuestionBinding
import com.google.android.material.card.MaterialCardView
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.PollQuestionContent
import nl.obleria.npo.domain.model.PollQuestionStatus
import nl.obleria.npo.domain.model.PollViewType

class PollQuestionViewHolder(
    private val binding: PollQuestionBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder from the item's context. It is used both to inflate option rows and
     * to resolve theme colours.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(itemView.context)

    private fun onOptionClicked(card: MaterialCardView, optionId: Int, view: View) {
        // The flag is toggled, so a second tap on the same card clears it. updateOptionState keeps
        // a row selected only while its card is selected and its tag equals optionId.
        card.isSelected = !card.isSelected

        (0 until binding.list.childCount).forEach {
            // Every other row fails the tag check and is deselected.
            updateOptionState(binding.list.getChildAt(it), optionId)
        }
    }

    private fun onSubmitClicked(question: PollQuestionContent, onPollResponded: (String, String, Int) -> Unit, view: View) {
        val allElements: MutableList<View> = mutableListOf()

        (0 until binding.list.childCount).forEach {
            allElements.add(binding.list.getChildAt(it))
        }

        // The child index equals the index into question.answers because bind adds rows in answer
        // order. For example, a selected third row gives answers[2].
        val selectedOption = allElements.indexOfFirst {
            it.findViewById<MaterialCardView>(ResourceIds.pollOptionCard).isSelected
        }

        // If no card is selected, submit does nothing and the callback is not called.
        if (selectedOption == -1) {
            return
        }

        val answer = question.answers[selectedOption]

        // bindingAdapterPosition lets the caller find this row. It is RecyclerView.NO_POSITION
        // (-1) if the holder is no longer bound.
        onPollResponded.invoke(question.identifier, answer.id, bindingAdapterPosition)
    }

    private fun bindNotificationButton(
        notificationsOn: Boolean,
        onNotificationSettingsToggled: (Boolean) -> Unit
    ) {
        // Label and icon show the state the button was bound with. They change only when bind runs
        // again with new content.
        val text = if (notificationsOn) Strings.uiText_turnNotificationsOff else Strings.uiText_turnNotificationsOn
        val icon = if (notificationsOn) DrawableResources.ic_pollquestion_notification_on else DrawableResources.ic_pollquestion_notification_off

        with(binding.notificationButton){
            this.text = inflater.context.getString(text)
            this.icon = ContextCompat.getDrawable(inflater.context, icon)
            setOnClickListener {
                onNotificationToggleClicked(onNotificationSettingsToggled, notificationsOn, it)
            }
        }
    }

    private fun onNotificationToggleClicked(onNotificationSettingsToggled: (Boolean) -> Unit, notificationsOn: Boolean, view: View) {
        // Reports the bound state, not a flipped one. Deciding the new value is left to the
        // callback.
        onNotificationSettingsToggled.invoke(notificationsOn)
    }

    /**
     * Recolours one option row. It runs for every row after each option click.
     */
    private fun updateOptionState(view: View, optionId: Int) = with(view) {
        val card = findViewById<MaterialCardView>(ResourceIds.pollOptionCard)
        val optionText = findViewById<TextView>(ResourceIds.pollOptionText)
        val optionImage = findViewById<ImageView>(ResourceIds.pollOptionIcon)
        val iconBackground = findViewById<MaterialCardView>(ResourceIds.pollOptionIconBackground)

        // A row counts as selected only if its card is selected and its tag matches the clicked
        // id. For example, a row selected earlier whose tag differs becomes unselected here.
        val selected = card.isSelected && this.tag == optionId

        @AttrRes val textColor = if (selected) ThemeAttributes.selectedTextColor else android.R.attr.textColorPrimary
        @AttrRes val iconTint = if (selected) ThemeColors.selectedContent else ThemeColors.inactive
        @DrawableRes val iconImage = if (selected) DrawableResources.ic_poll_option_selected else DrawableResources.ic_poll_option_unselected
        @AttrRes val backgroundTint = if (selected) ColorAttributes.selectionColor else ThemeColors.optionBackground
        @AttrRes val borderColor = if (selected) ColorAttributes.selectionColor else ThemeColors.inactive

        // Writing the result back onto the card is what clears cards that were selected before.
        card.isSelected = selected
        card.strokeColor = getThemeColor(inflater.context, borderColor)
        optionText.setTextColor(getThemeColor(inflater.context, textColor))
        optionImage.setImageResource(iconImage)
        optionImage.setTintFromAttr(iconTint)
        iconBackground.setCardBackgroundColor(getThemeColor(inflater.context, backgroundTint))
    }

    fun bind(message: Message, onPollResponded: (String, String, Int) -> Unit, onNotificationSettingsToggled: (Boolean) -> Unit) {
        val questionContent = (message.body as MessageBody.PollQuestion).question

        // Polls that are not OPEN disable the whole item view.
        itemView.isEnabled = questionContent.status == PollQuestionStatus.OPEN

        // Rows from the previous bind are removed first, so a recycled holder never shows options
        // from another poll.
        binding.list.removeAllViews()

        val userHasAnswered = questionContent.chosenAnswerId != null
        // Interactive mode needs an OPEN poll and a null chosenAnswerId. An open poll the user has
        // already answered shows results like a closed one.
        val showInteractiveButtons = questionContent.status == PollQuestionStatus.OPEN && !userHasAnswered

        with(binding) {
            if (questionContent.question != null) {
                pollQuestion.visibility = View.VISIBLE
                pollQuestion.text = questionContent.question
            } else {
                pollQuestion.visibility = View.GONE
                pollQuestion.text = null
            }

            bindNotificationButton(questionContent.isPollNotificationsOn, onNotificationSettingsToggled)

            messageTime.text = message.created?.format(DateFormatters.messageFormatter()) ?: ""
            pollClosed.visibility = if (!showInteractiveButtons) View.VISIBLE else View.GONE
            MessageAvatarBinder.bindAvatar(channelAvatar, message)

            questionContent.answers.forEach { answer ->

                val optionRow = inflater.inflate(LayoutIds2.view_button_poll_option, binding.list, false) as ViewGroup
                // A new id is made for each row on each bind. It is stored as the row's tag and
                // captured by the card's click listener, and updateOptionState matches the two.
                val optionId = View.generateViewId()

                val optionText = optionRow.findViewById<TextView>(ResourceIds.pollOptionText)
                val optionImage = optionRow.findViewById<ImageView>(ResourceIds.pollOptionIcon)
                val iconBackground = optionRow.findViewById<MaterialCardView>(ResourceIds.pollOptionIconBackground)
                val card = optionRow.findViewById<MaterialCardView>(ResourceIds.pollOptionCard)

                // The option icon is shown only for the LIST view type.
                optionImage.visibility = if (questionContent.pollViewType == PollViewType.LIST) View.VISIBLE else View.GONE

                // When user has not yet answered, use interactive colors.
                val isAnswerChosen = if (!showInteractiveButtons) {
                    // If we're already showing results based on previous interaction
                    (message.body as MessageBody.PollQuestion).question.chosenAnswerId == answer.id
                } else {
                    // Choosing a new answer
                    optionRow.isSelected && (optionId == optionRow.id)
                }

                // In result mode the chosen answer gets selectedContent text and the others
                // inactive. In interactive mode the colour follows isAnswerChosen.
                @AttrRes val textColor = when {
                    !showInteractiveButtons && !isAnswerChosen -> ThemeColors.inactive
                    !showInteractiveButtons -> ThemeColors.selectedContent
                    else -> if (isAnswerChosen) ThemeAttributes.selectedTextColor else android.R.attr.textColorPrimary
                }

                @AttrRes val iconTint = when {
                    !showInteractiveButtons && !isAnswerChosen -> ThemeColors.inactive
                    !showInteractiveButtons -> ThemeColors.selectedContent
                    else -> if (isAnswerChosen) ThemeColors.selectedContent else ThemeColors.inactive
                }

                // A chosen answer gets an inactive background in result mode but selectionColor in
                // interactive mode.
                @AttrRes val background = when {
                    !showInteractiveButtons && isAnswerChosen -> ThemeColors.inactive
                    isAnswerChosen -> ColorAttributes.selectionColor
                    else -> ThemeColors.optionBackground
                }

                // Result mode always uses the inactive border. Only a chosen answer in interactive
                // mode gets selectionColor.
                @AttrRes val borderColor = when {
                    !showInteractiveButtons -> ThemeColors.inactive
                    isAnswerChosen -> ColorAttributes.selectionColor
                    else -> ThemeColors.inactive
                }

                @DrawableRes val iconImage =
                    if (isAnswerChosen) DrawableResources.ic_poll_option_selected else DrawableResources.ic_poll_option_unselected

                optionText.setTextColor(getThemeColor(inflater.context, textColor))
                optionText.text = answer.text
                optionImage.setImageResource(iconImage)
                optionImage.setTintFromAttr(iconTint)
                iconBackground.setCardBackgroundColor(getThemeColor(inflater.context, background))
                card.strokeColor = getThemeColor(inflater.context, borderColor)

                // Selection is stored in the card's isSelected flag, which onSubmitClicked later
                // reads.
                card.setOnClickListener { onOptionClicked(card, optionId, it) }

                optionRow.isEnabled = showInteractiveButtons
                // The tag must equal the optionId captured above for updateOptionState to treat
                // this row as the clicked one.
                optionRow.tag = optionId
                binding.list.addView(optionRow)
            }

            if (showInteractiveButtons) {
                submitButton.visibility = View.VISIBLE
                // The listener captures this bind's questionContent, so indices map onto the same
                // answers that built the rows.
                submitButton.setOnClickListener { onSubmitClicked(questionContent, onPollResponded, it) }
            } else {
                submitButton.visibility = View.GONE
                // Clearing the listener stops a recycled holder from submitting for an earlier
                // poll.
                submitButton.setOnClickListener(null)
            }
        }
    }

    companion object Factory {
        /**
         * Inflates without attaching, because RecyclerView attaches the item view.
         */
        fun create(parent: ViewGroup): PollQuestionViewHolder {
            val binding = PollQuestionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return PollQuestionViewHolder(binding)
        }
    }
}
