/*
 * Shows the inbox messages kept in PreferenceStore as a list, or an empty-state layout when there
 * are none. When an item is bound, bindView marks the matching stored message as read. It then
 * rebuilds the adapter from the stored list and saves that list back. If the host is a
 * MessageActivity with permissions granted, it asks that activity's presenter to send a
 * SessionTokens request. onCreateView must run before bindView, because bindView relies on the
 * lateinit appPreferenceHelper, recyclerView and adapter being set there.
 */
package app.notifications

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MessageAdapter
import app.adapters.SpacingItemDecoration
import app.binding.ItemBinder
import logging.BaseFragment
import app.model2.InboxMessage
import app.parse.PreferenceStore
import app.payment.UiHelpers
import session2.SessionTokens
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import app.di.component.AppComponent
import context.ContextModule

class MessageInboxFragment : BaseFragment(), ItemBinder<InboxMessage> {

    private var inboxList: List<InboxMessage> = mutableListOf()
    private lateinit var adapter: MessageAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Emptied by clearCache each time the view is destroyed.
     */
    private var cache: MutableMap<Any, Any?> = mutableMapOf()
    private lateinit var appPreferenceHelper: PreferenceStore

    override fun bindView(view: View, element: InboxMessage) {

        val helper = UiHelpers.helper
        val uiActivity = requireActivity()
        helper.handleElementClick(uiActivity, element, this)

        // A null or empty stored list skips the whole read-state refresh, so nothing is marked or
        // saved.
        val inMsg = getPreferenceHelper().getInboxMessages()

        if (inMsg?.isNotEmpty() == true) {

            // Matches by inboxToken. If no message matches, nothing is marked, but the list is
            // still saved and a new adapter is still attached.
            inMsg.find { it.inboxToken == element.inboxToken }?.markAsRead()

            // The list is replaced with a fresh adapter over the reloaded list rather than by
            // notifying the old one.
            adapter = MessageAdapter(inMsg, requireContext(), this)

            getPreferenceHelper().setInboxMessages(inMsg)

            recyclerView.adapter = adapter
        }

        // Outside a MessageActivity only the local read-state update happens and no request is
        // sent.
        val rootActivity = activity as? MessageActivity ?: return

        // A null inboxToken throws here, before the try block, so it is not turned into an error
        // shown to the user.
        val token = element.inboxToken!!
        val prefs = rootActivity.appPreferenceHelper
        val identity = prefs.getUser()
        val username = identity?.userName ?: ""
        // accessToken is used only when userToken is exactly the empty string. Any other value,
        // including null, is passed through as is.
        val sessionToken = if (prefs.userToken == "") {
            prefs.accessToken
        } else {
            prefs.userToken
        }

        try {
            if (PermissionHelper.hasPermissions(rootActivity)) {
                val sessionSetup = SessionTokens(
                    sessionToken,
                    username,
                    token
                )
                rootActivity.messagePresenter.sendMessage(sessionSetup)
            } else {
                val issue = PermissionHelper.buildPermissionError(rootActivity)
                rootActivity.showError(issue)
            }
        } catch (thrown: Exception) {
            Log.e("Plataforma", "Error: ", thrown)
            val failure = PermissionHelper.buildFallbackError(rootActivity)
            rootActivity.showError(failure)
        }
    }

    override fun updateView(view: View, item: InboxMessage) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A new component is built on every view creation to obtain the PreferenceStore that the
        // rest of the class reads through getPreferenceHelper.
        appPreferenceHelper = AppComponent
            .builder()
            .contextModule(ContextModule(context))
            .build()
            .getPreferenceStore()

        val rootView = inflater.inflate(R.layout.fragment_tab_inbox_message, container, false)

        recyclerView = rootView.findViewById(R.id.rv_list)

        val messages = getPreferenceHelper().getInboxMessages()

        // Both null and empty lists fall to the else branch, which hides the RecyclerView and
        // shows the empty-state layout.
        if (messages?.isNotEmpty() == true) {

            rootView.findViewById<ConstraintLayout>(R.id.cl_without_inbox).visibility = View.GONE

            adapter = MessageAdapter(messages, requireContext(), this)

            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(SpacingItemDecoration(8))
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)

        } else {

            recyclerView.visibility = View.GONE

            rootView.findViewById<ConstraintLayout>(R.id.cl_without_inbox).visibility = View.VISIBLE
        }

        var filter = getPreferenceHelper()
            .getScreenLanguages()
            ?.find { it.name == "BUTTON_MESSAGES" }

        return rootView
    }

    override fun clearCache() {
        cache.clear()
    }

    fun getPreferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
