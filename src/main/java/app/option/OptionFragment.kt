package app.option

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.camera2.MultiplexHandler
import app.clicks.ClickDispatcher
import app.parse.PreferenceStore
import app.payment.PassViewModel
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.fragments.ticket.TabTicketActivity
import logging.BaseFragment

/**
 * Usage tab: the count of unread messages (inbox and the user's notifications), the user's tickets
 * (TabTicketActivity) and the link to the settings page.
 */
class OptionFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var preferences: PreferenceStore? = null

    fun getPreferences(): PreferenceStore {
        if (preferences == null) preferences = PreferenceStore(requireContext())
        return preferences!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_settings).setOnClickListener(ClickDispatcher(this, 28))
        // The tab's tickets: the user's bike passes (list, renewal, reserve, take).
        view.findViewById<View>(R.id.btn_tickets).setOnClickListener { openActivity(TabTicketActivity::class.java, Bundle()) }
        // Each success message of the shared model (a ticket bought, a message read) refreshes the count.
        ViewModelProvider(requireActivity()).get(PassViewModel::class.java)
            .successMessage.observe(viewLifecycleOwner, MultiplexHandler(this, 7))
        updateBadges()
    }

    fun updateBadges() {
        val inbox = getPreferences().getInboxMessages()
        val unread = (inbox?.count { it.read == false } ?: 0) + (getPreferences().user?.notificationCount ?: 0)
        view?.findViewById<TextView>(R.id.tv_unread)?.text = getString(R.string.mensagens_nao_lidas, unread)
    }

    fun openActivity(activityClass: Class<out Activity>, extras: Bundle) {
        val intent = Intent(activity, activityClass)
        intent.putExtras(extras)
        startActivity(intent)
    }
}
