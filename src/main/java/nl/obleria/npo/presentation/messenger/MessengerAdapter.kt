/*
 * Shows a chat in a RecyclerView where each row is a MessageDateWrapper carrying either a message
 * or a date header. getItemViewType maps a message's type and origin to a private ViewType
 * ordinal, onCreateViewHolder turns that ordinal into a holder, and onBindViewHolder dispatches on
 * the holder's class to pass in the row data and the constructor callbacks. Lists given to the
 * ListAdapter are diffed with the companion callback, which keys messages by id.
 * updatePollNotifications changes poll items already in the list and redraws them, and
 * onViewRecycled makes GIF holders release their player.
 */
package nl.obleria.npo.presentation.messenger

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import audio.AudioFocusManager2
import app.messages.viewholder.ActionButtonViewHolder
import app.messages.viewholder.AudioMessageViewHolder
import app.messages.viewholder.DateHeaderViewHolder
import app.messages.viewholder.GifMessageViewHolder
import app.messages.viewholder.LinkMessageViewHolder
import app.messages.viewholder.LoginPromptViewHolder
import app.messages.viewholder.OutgoingTextViewHolder
import app.messages.viewholder.PhotoMessageViewHolder
import app.messages.viewholder.PollQuestionViewHolder
import app.messages.viewholder.PollResultViewHolder
import app.messages.viewholder.SourceItem
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageDateWrapper
import nl.obleria.npo.domain.model.MessageType
import nl.obleria.npo.domain.model.Origin
import nl.obleria.npo.presentation.player.PlayerViewModel

/**
 * The view models, the focus manager and the callbacks are kept for the adapter's lifetime. Some
 * are handed to holders once at creation (audio, login prompt, action button) and others at every
 * bind (polls, text, photos, reactions).
 */
class MessengerAdapter(
    private val viewModel: MessengerViewModel,
    private val playerViewModel: PlayerViewModel,
    private val audioFocusManager: AudioFocusManager2,
    private val onImageClicked: (String) -> Unit,
    private val onPollResponded: (String, String, Int) -> Unit,
    private val onNotificationSettingsToggled: (Boolean) -> Unit,
    private val onHouseRulesClicked: () -> Unit,
    private val onReactionClicked: () -> Unit,
    private val onRegisterWithNpoIdClicked: () -> Unit,
    private val onLoginWithNpoIdClicked: () -> Unit,
    private val onMoreAboutNpoIdClicked: () -> Unit,
) : ListAdapter<MessageDateWrapper, RecyclerView.ViewHolder>(diffCallback) {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Releasing here means a GIF holder waiting in the recycled pool does not keep its player.
        if (holder is GifMessageViewHolder) holder.releasePlayer()
    }

    /**
     * The flag is set on body objects that the current list already holds, so no new list is
     * diffed and each poll row needs an explicit notifyItemChanged to redraw. Example: in a
     * ten-row list where rows 3 and 7 are a poll question and a poll result, only positions 3 and
     * 7 are notified.
     */
    fun updatePollNotifications(enabled: Boolean) {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            // Date-header rows have a null message and match neither poll branch, so they are
            // skipped like every other type.
            when (item?.message?.type) {
                MessageType.POLL_QUESTION -> {
                    (item.message?.body as? MessageBody.PollQuestion)?.question?.isPollNotificationsOn = enabled
                    notifyItemChanged(i)
                }

                MessageType.POLL_RESULT -> {
                    (item.message?.body as? MessageBody.PollResult)?.result?.isPollNotificationsOn = enabled
                    notifyItemChanged(i)
                }

                else -> continue
            }
        }
    }

    /**
     * Only text, photo and audio are split into incoming and outgoing. Example: a TEXT message
     * with Origin.SERVER gives INCOMING_TEXT (ordinal 0), and any other origin gives OUTGOING_TEXT
     * (ordinal 1).
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)?.message
        val dateHeader = getItem(position)?.dateHeader
        return when {
            // A wrapper must carry at least one of the two fields. When both are set, the message
            // wins, because the header is used only when message is null.
            message == null && dateHeader == null -> throw IllegalArgumentException("Either message or dateHeader should be not-null in MessageDateWrapper")
            message == null -> ViewType.DATE_HEADER.ordinal
            else -> when (message.type) {
                MessageType.TEXT -> if (message.origin == Origin.SERVER) ViewType.INCOMING_TEXT.ordinal else ViewType.OUTGOING_TEXT.ordinal
                MessageType.PHOTO -> if (message.origin == Origin.SERVER) ViewType.INCOMING_PHOTO.ordinal else ViewType.OUTGOING_PHOTO.ordinal
                MessageType.AUDIO -> if (message.origin == Origin.SERVER) ViewType.INCOMING_AUDIO.ordinal else ViewType.OUTGOING_AUDIO.ordinal
                MessageType.ANIMATION -> ViewType.INCOMING_GIF.ordinal
                MessageType.LINK -> ViewType.INCOMING_LINK.ordinal
                MessageType.POLL_QUESTION -> ViewType.INCOMING_POLL_QUESTION.ordinal
                MessageType.POLL_RESULT -> ViewType.INCOMING_POLL_RESULT.ordinal
                MessageType.ACTION_NPO_ID_EXISTING_USER -> ViewType.NPO_ID_AUTHENTICATION.ordinal
                MessageType.ACTION_NPO_ID_NEW_USER -> ViewType.NPO_ID_AUTHENTICATION.ordinal
                MessageType.ACTION_NPO_ID_ADD_PHONE_NUMBER -> ViewType.NPO_ID_ADD_PHONE_NUMBER.ordinal
                // POLL_VOTE messages must be removed before a list is submitted, otherwise
                // computing this row's type throws.
                MessageType.POLL_VOTE -> throw IllegalArgumentException("Poll vote type is not supposed to be shown as an item in the list")
            }
        }
    }

    /**
     * The branches match holder classes, not view types, so both audio types bind through
     * AudioMessageViewHolder and both photo types through PhotoMessageViewHolder. The !!
     * assertions depend on getItemViewType routing header-only rows to DateHeaderViewHolder and
     * message rows to the other holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dateHeader = getItem(position)?.dateHeader
        val message = getItem(position)?.message
        when (holder) {
            is DateHeaderViewHolder -> holder.bind(dateHeader!!)
            is SourceItem -> holder.bind(message!!, onHouseRulesClicked)
            is LinkMessageViewHolder -> holder.bind(message!!)
            is GifMessageViewHolder -> holder.bind(message!!)
            is PollQuestionViewHolder -> holder.bind(message!!, onPollResponded, onNotificationSettingsToggled)
            is PollResultViewHolder -> holder.bind(message!!, onNotificationSettingsToggled)
            is LoginPromptViewHolder -> holder.bind(message!!)
            is ActionButtonViewHolder -> holder.bind(message!!)
            is OutgoingTextViewHolder -> holder.bind(message!!, viewModel, onReactionClicked)
            is AudioMessageViewHolder -> holder.bind(message!!, viewModel, onReactionClicked)
            is PhotoMessageViewHolder -> holder.bind(message!!, viewModel, onReactionClicked, onImageClicked)
            else -> throw IllegalArgumentException("If you have added a new view type, make sure to add it in onCreateViewHolder")
        }
    }

    /**
     * The add-phone-number holder reuses onLoginWithNpoIdClicked as its action, and only the login
     * prompt gets all three NPO ID callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.INCOMING_TEXT.ordinal -> SourceItem.create(parent)
        ViewType.INCOMING_PHOTO.ordinal -> PhotoMessageViewHolder.create(parent)
        ViewType.INCOMING_AUDIO.ordinal -> AudioMessageViewHolder.create(parent, playerViewModel, audioFocusManager)
        ViewType.INCOMING_LINK.ordinal -> LinkMessageViewHolder.create(parent)
        ViewType.INCOMING_GIF.ordinal -> GifMessageViewHolder.create(parent)
        ViewType.INCOMING_POLL_QUESTION.ordinal -> PollQuestionViewHolder.create(parent)
        ViewType.INCOMING_POLL_RESULT.ordinal -> PollResultViewHolder.create(parent)
        ViewType.OUTGOING_TEXT.ordinal -> OutgoingTextViewHolder.create(parent)
        ViewType.OUTGOING_AUDIO.ordinal -> AudioMessageViewHolder.create(parent, playerViewModel, audioFocusManager)
        ViewType.OUTGOING_PHOTO.ordinal -> PhotoMessageViewHolder.create(parent)
        ViewType.DATE_HEADER.ordinal -> DateHeaderViewHolder.create(parent)
        ViewType.NPO_ID_AUTHENTICATION.ordinal -> LoginPromptViewHolder.create(parent, onRegisterWithNpoIdClicked, onLoginWithNpoIdClicked, onMoreAboutNpoIdClicked)
        ViewType.NPO_ID_ADD_PHONE_NUMBER.ordinal -> ActionButtonViewHolder.create(parent, onLoginWithNpoIdClicked)
        else -> throw IllegalArgumentException("If you have added a new view type, make sure to add it in onCreateViewHolder")
    }

    /**
     * The ordinals are the integer view types. Reordering the entries changes those numbers, but
     * both ends stay consistent because both getItemViewType and onCreateViewHolder use ordinal.
     */
    private enum class ViewType {
        INCOMING_TEXT,
        OUTGOING_TEXT,
        INCOMING_PHOTO,
        OUTGOING_PHOTO,
        INCOMING_AUDIO,
        OUTGOING_AUDIO,
        INCOMING_LINK,
        INCOMING_GIF,
        INCOMING_POLL_QUESTION,
        INCOMING_POLL_RESULT,
        DATE_HEADER,
        NPO_ID_AUTHENTICATION,
        NPO_ID_ADD_PHONE_NUMBER
    }

    private companion object {
        /**
         * A single instance lives in the companion and is shared by every adapter created from
         * this class.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MessageDateWrapper>() {
            override fun areItemsTheSame(oldItem: MessageDateWrapper, newItem: MessageDateWrapper): Boolean {
                return isSameMessageOrHeader(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: MessageDateWrapper, newItem: MessageDateWrapper): Boolean {
                return isEqualItem(oldItem, newItem)
            }

            private fun isEqualItem(oldItem: MessageDateWrapper, newItem: MessageDateWrapper): Boolean {
                return oldItem == newItem
            }

            // Messages are matched by id, date headers by their text, anything else by equality
            private fun isSameMessageOrHeader(oldItem: MessageDateWrapper, newItem: MessageDateWrapper): Boolean {
                // Two messages with the same id count as one item even when their content changed,
                // and areContentsTheSame then decides whether that row is rebound.
                return if (oldItem.message != null && newItem.message != null) {
                    oldItem.message?.id == newItem.message?.id
                } else if (oldItem.dateHeader != null && newItem.dateHeader != null) {
                    oldItem.dateHeader == newItem.dateHeader
                } else {
                    // A pair where one side is a message and the other is a header falls back to
                    // full equality of the wrappers.
                    isEqualItem(oldItem, newItem)
                }
            }
        }

    }
}
