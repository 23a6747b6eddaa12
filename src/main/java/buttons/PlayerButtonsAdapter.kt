package buttons

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import nl.obleria.npo.domain.model.PlayerButton

/**
 * The player's button bar: one icon button per [PlayerButton], its subtitle (e.g. the speed)
 * under the text. A click hands the button to onClick.
 */
class PlayerButtonsAdapter(
    private val onClick: (PlayerButton) -> Unit
) : ListAdapter<PlayerButton, PlayerButtonsAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val button = MaterialButton(parent.context, null, com.google.android.material.R.attr.borderlessButtonStyle)
        button.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        button.iconGravity = MaterialButton.ICON_GRAVITY_TOP
        return ViewHolder(button)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.button) {
            text = listOfNotNull(item.text, item.subtitle).joinToString("\n")
            contentDescription = item.text
            setIconResource(item.icon)
            isSelected = item.selected
            setOnClickListener { onClick(item) }
        }
    }

    /**
     * Buttons are the same when their type is; their contents when every field is equal.
     */
    private object DiffCallback : DiffUtil.ItemCallback<PlayerButton>() {
        override fun areItemsTheSame(oldItem: PlayerButton, newItem: PlayerButton) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: PlayerButton, newItem: PlayerButton) = oldItem == newItem
    }
}
