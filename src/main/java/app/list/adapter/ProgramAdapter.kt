/*
 * Shows programs as image-with-caption tiles in a RecyclerView list. Each holder binds a photo,
 * the program name and an accessibility label built from name, broadcasters and presenters, and
 * sends taps to the callback given to the adapter. The diff callback treats programs with the same
 * id as one row and rebinds that row when the two objects are not equal.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.player.buildBroadcastDescription
import app.ui.binding.ImageCaptionBinding
import nl.obleria.npo.domain.model.Program

/** Adapter for the Programs collection */
internal class ProgramAdapter(
  private val itemClickHandler: (Program) -> Unit,
) : ListAdapter<Program, ProgramAdapter.ProgramViewHolder>(diffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
    // The tile is inflated without being attached to parent, because RecyclerView adds the
    // holder's view itself.
    val binding = ImageCaptionBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return ProgramViewHolder(binding, itemClickHandler)
  }

  override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
    getItem(position)?.let { program ->
      holder.bind(program)
    }
  }

  class ProgramViewHolder(
    private val binding: ImageCaptionBinding,
    private val itemClickHandler: (Program) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Forwards the tapped program to the callback supplied to the adapter.
     */
    private fun onItemClick(holder: ProgramViewHolder, program: Program, view: View) {
      holder.itemClickHandler.invoke(program)
    }

    fun bind(program: Program) {
      // The program's own photo URL is tried first, then the photo URL of its radio programme.
      binding.image.loadImageFromUrl(program.radioPhotoAssets?.url
        ?: program.radioProgrammes?.radioPhotoAssets?.url)

      binding.captionText.text = program.name

      binding.root.let { root ->
        val contentDescription = root.context.buildBroadcastDescription(
          title = program.name.orEmpty(),
          broadcasters = program.coreBroadcasters,
          presenters = program.radioPresenters,
        )
        root.contentDescription = contentDescription
      }

      // The listener is replaced on every bind, so a recycled tile reports the program it last
      // showed.
      binding.root.setOnClickListener { onItemClick(this, program, it) }
    }
  }

  private companion object {
    private val diffCallback: DiffUtil.ItemCallback<Program> =
      object : DiffUtil.ItemCallback<Program>() {
        // Identity rests on the id alone; == then decides whether a row with the same id must be
        // rebound.
        override fun areItemsTheSame(oldItem: Program, newItem: Program): Boolean =
          oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Program, newItem: Program): Boolean =
          oldItem == newItem
      }
  }
}
