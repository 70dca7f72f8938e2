package app.adapters

import android.view.View
import app.model2.InboxMessage
import app.parse.PreferenceStore

/**
 * The remove button of an inbox row: the message leaves the list and the stored inbox, so the
 * screen shows the same list when it reads the store again.
 */
class MessageRemoveClickListener(
        private val adapter: MessageAdapter,
        private val holder: MessageAdapter.MessageViewHolder,
        private val item: InboxMessage) : View.OnClickListener {

    override fun onClick(view: View?) {
        val position = adapter.items.indexOf(item)
        if (position < 0) return
        adapter.items.removeAt(position)
        adapter.notifyItemRemoved(position)
        val store = PreferenceStore(adapter.context)
        val stored = store.getInboxMessages()
        stored.removeAll { it.inboxToken == item.inboxToken }
        store.setInboxMessages(stored)
    }
}
