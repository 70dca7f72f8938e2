/*
 * Shows a list of chat messages in a RecyclerView, inflating every row from one layout that holds
 * a left text with an avatar and a right text. Binding picks the side from the message's chatbot
 * flag: bot messages appear on the left beside the avatar, and all other messages appear on the
 * right. The adapter reads items by position and reports the list size, so callers must notify it
 * after changing the list.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.model2.ChatMessage
import br.com.renvavex.bikevitoria.R

class ChatAdapter(var items: MutableList<ChatMessage>, private val context: Context, onClickAdapter: ItemBinder<ChatMessage>) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    var onItemClick: ItemBinder<ChatMessage> = onClickAdapter

    inner class ChatViewHolder(view: View): RecyclerView.ViewHolder(view){
        val messageLeft: TextView = view.findViewById(R.id.tv_message_left)
        val messageRight: TextView = view.findViewById(R.id.tv_message_right)
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val data: ChatMessage = items[position]
        // Each branch sets all three visibilities, not only the ones it shows, because a recycled
        // row may arrive with the other side's views visible. Without the GONE calls, a bot row
        // could also show an old right-hand message.
        if(data.isChatBot){
            holder.messageRight.visibility = View.GONE
            holder.messageLeft.visibility = View.VISIBLE
            holder.avatar.visibility = View.VISIBLE

            holder.messageLeft.text = data.message
        }else{
            holder.avatar.visibility = View.GONE
            holder.messageLeft.visibility = View.GONE
            holder.messageRight.visibility = View.VISIBLE

            holder.messageRight.text = data.message
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        return ChatViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_chat_bot, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
