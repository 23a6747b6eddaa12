/*
 * Renders a poll's results in a RecyclerView row. bind sets the optional question and vote count,
 * the avatar, the time and the notification toggle. It then rebuilds one row per answer, each with
 * a rounded percentage and a progress bar. Once all rows are added, it finds the answer with the
 * highest percentage and gives that row's bar the selection colour. This relies on rows being
 * added in answer order.
 */
package app.messages.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ColorAttributes
import extensions.getThemeColor
import app.format.DateFormatters
import app.player.MessageAvatarBinder
import app.res.DrawableResources
import app.res.LayoutIds2
import app.res.ResourceIds
import app.res.Strings
import app.ui.binding.PollResultBinding
import com.skydoves.progressview.ProgressView
import kotlin.math.roundToInt
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody

class PollResultViewHolder(
    private val binding: PollResultBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val inflater: LayoutInflater = LayoutInflater.from(itemView.context)

    fun bind(message: Message, onNotificationSettingsToggled: (Boolean) -> Unit) {
        val result = (message.body as MessageBody.PollResult).result

        with(binding) {
            // Visibility is reset to GONE before each conditional, so a recycled row does not keep
            // a question or vote count from another message.
            pollQuestion.visibility = View.GONE
            if (result.question != null) {
                pollQuestion.visibility = View.VISIBLE
                pollQuestion.text = result.question
            }

            pollResultVoteCount.visibility = View.GONE
            result.votes?.let {
                pollResultVoteCount.visibility = View.VISIBLE
                // The vote count is formatted as a Long. A null count leaves the line hidden.
                pollResultVoteCount.text = itemView.context.getString(Strings.uiText_pollVoteCount, it.toLong())
            }

            MessageAvatarBinder.bindAvatar(channelAvatar, message)

            messageTime.text = message.created?.format(DateFormatters.messageFormatter()) ?: ""

            bindNotificationButton(result.isPollNotificationsOn, onNotificationSettingsToggled)

            // Old result rows are removed so that rows from the previous bind are not kept.
            pollResultList.removeAllViews()

            result.answers.forEach { answer ->
                val optionRow = inflater.inflate(LayoutIds2.view_button_poll_result_option, pollResultList, false) as ViewGroup

                val answerText = optionRow.findViewById<TextView>(ResourceIds.pollOptionText)
                val answerPercentage = optionRow.findViewById<TextView>(ResourceIds.pollOptionPercentage)
                val percentageBar = optionRow.findViewById<ProgressView>(ResourceIds.pollOptionProgress)

                answerText.text = answer.text
                // Rounded for display, so 33.6 shows as 34. A null percentage shows 0 and leaves
                // the bar at 0.
                answerPercentage.text = itemView.context.getString(Strings.uiText_pollPercentage, answer.percentage?.roundToInt() ?: 0)
                // Bar highlight corners are set square on every row.
                percentageBar.highlightView.radius = 0f
                percentageBar.progress = answer.percentage ?: 0f

                pollResultList.addView(optionRow)
            }

            // Highlight the bar of the answer with the highest percentage
            val highestPercentage = result.answers.maxByOrNull { it.percentage ?: 0f }

            // maxByOrNull counts null percentages as 0 and keeps the first answer on a tie. It
            // returns null for an empty list, and then no bar is highlighted. This find returns
            // the first answer with that id.
            val maxValue = result.answers.find { it.id == highestPercentage?.id }

            if (maxValue != null) {
                // The answer's index is used as the child index, which holds because rows were
                // added in the same order. For example, a top answer at index 1 highlights the
                // second row.
                val maxValueIndex = result.answers.indexOf(maxValue)
                if (maxValueIndex > -1) {
                    val child = pollResultList.getChildAt(maxValueIndex)
                    // getChildAt returns null for an index out of range, and then the highlight is
                    // skipped.
                    if (child != null) {
                        child.findViewById<ProgressView>(ResourceIds.pollOptionProgress)?.let {
                            it.highlightView?.color = getThemeColor(
                                itemView.context,
                                ColorAttributes.selectionColor
                            )
                        }
                    }
                }
            }
        }
    }

    private fun bindNotificationButton(
        notificationsOn: Boolean,
        onNotificationSettingsToggled: (Boolean) -> Unit
    ) {
        // The button shows the bound state, and a tap reports that same state. The label changes
        // only on a later bind.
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
        onNotificationSettingsToggled.invoke(notificationsOn)
    }

    companion object Factory {
        /**
         * Inflates without attaching, because RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): PollResultViewHolder {
            val binding = PollResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return PollResultViewHolder(binding)
        }
    }
}
