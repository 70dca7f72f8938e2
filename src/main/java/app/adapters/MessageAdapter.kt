/*
 * Shows inbox messages, one item_inbox_message row for each InboxMessage in items. Binding sets
 * the date and text, and marks unread messages in bold. It also attaches two listeners built from
 * this adapter, the holder and the message: one on the whole row and one on the remove button.
 * clickListener is held as a public var, and this class never calls it itself.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.model2.InboxMessage
import app.model2.PanelClickListener
import br.com.renvavex.bikevitoria.R

class MessageAdapter(
        var items: ArrayList<InboxMessage>,
        val context: Context,
        var clickListener: ItemBinder<InboxMessage>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MessageViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        var dayMonthText: TextView = itemView.findViewById(R.id.tv_day_month)
        var messageText: TextView = itemView.findViewById(R.id.tv_message_left)
        val removeButton: ImageButton = itemView.findViewById(R.id.ib_remove)
        val layout: ConstraintLayout = itemView.findViewById(R.id.cl_inbox_message)

        companion object {
            const val viewType = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inbox_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MessageViewHolder.
        val h = holder as MessageViewHolder
        val item = items[position]

        // Unread messages are shown in bold
        if (!item.read!!) {
            h.dayMonthText.setTypeface(null, Typeface.BOLD)
            h.messageText.setTypeface(null, Typeface.BOLD)
        } else {
            h.dayMonthText.setTypeface(null, Typeface.NORMAL)
            h.messageText.setTypeface(null, Typeface.NORMAL)
        }
        h.dayMonthText.text = item.date
        h.messageText.text = item.message
        // New listeners on each bind hold the current item, not one from an earlier use of the
        // view.
        h.layout.setOnClickListener(PanelClickListener(this, h, item, 1))
        h.removeButton.setOnClickListener(MessageRemoveClickListener(
                this, h, item))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
