/*
 * Shows a replaceable list of reactions as RecyclerView rows inflated from
 * item_messenger_reaction. setReactions swaps the list that getItemCount and onBindViewHolder both
 * read.
 */
package reactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Reaction

/**
 * The studio's reactions to one message: who answered and the answer (which may hold HTML).
 */
class ReactionsAdapter : RecyclerView.Adapter<ReactionsAdapter.ReactionViewHolder>() {
    private var reactions: List<Reaction> = emptyList()

    fun setReactions(reactions: List<Reaction>) {
        this.reactions = reactions
        // Without diffing, every visible row is rebound even when only one reaction changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = reactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReactionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_messenger_reaction, parent, false),
    )

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        val reaction = reactions[position]
        holder.author.text = reaction.author.authorName.orEmpty()
        // A null response shows as empty text; compact mode separates block elements with single
        // line breaks.
        holder.response.text = HtmlCompat.fromHtml(reaction.response.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    class ReactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the layout lacks the id, so a mismatched layout fails as
         * soon as the holder is created.
         */
        val author: TextView = view.requireViewById(R.id.reaction_author)
        val response: TextView = view.requireViewById(R.id.reaction_response)
    }
}
