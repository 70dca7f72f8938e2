/*
 * Builds a three-column grid of thirteen entries once the view exists, titling each from the
 * server's screen texts in PreferenceStore, and turns a tap into the launch of one activity
 * through bindView, keyed by the entry's id. The preference store is made lazily, and the adapter
 * is made in onViewCreated; both are kept in fields. updateBadges recomputes the inbox badge on
 * each resume and on each success message of the activity-scoped PassViewModel. bindView relies on
 * each Option id matching one of its cases, and updateBadges relies on the inbox entry staying at
 * position MESSAGES.
 */
package app.option

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.camera2.MultiplexHandler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.OptionAdapter2
import app.binding.ItemBinder
import app.clicks.ClickDispatcher
import app.model2.Option
import app.parse.PreferenceStore
import app.payment.PassViewModel
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity
import br.com.renvavex.plataformamobc.ui.fragments.ticket.TabTicketActivity
import logging.BaseFragment

/**
 * Usage tab: a grid (OptionAdapter2) of the user's screens that no other tab reaches, each titled by
 * the server's screen text of its button (the string resource when absent); the inbox entry carries
 * the unread count as its badge (inbox and the user's notifications). The settings link below opens
 * the configured page.
 */
class OptionFragment : BaseFragment(), ItemBinder<Option> {

    companion object {
        const val DEFAULT_INDEX = 0
        /** The inbox entry's position, whose badge setCount updates. */
        const val MESSAGES = 0
    }

    /**
     * Created on first use by getPreferences, which calls requireContext, so the first call must
     * come while the fragment is attached.
     */
    private var preferences: PreferenceStore? = null
    /**
     * Null until onViewCreated; updateBadges reaches it only through safe calls, so before then it
     * changes nothing.
     */
    private var adapter: OptionAdapter2? = null

    fun getPreferences(): PreferenceStore {
        if (preferences == null) preferences = PreferenceStore(requireContext())
        return preferences!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option, container, false)
    }

    /** The screen text named name, or the string resource. */
    private fun title(name: String, fallback: Int): String =
        getPreferences().screenLanguages?.firstOrNull { it.name == name }?.title ?: getString(fallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_settings).setOnClickListener(ClickDispatcher(this, 28))
        // Ids are the list positions; bindView opens each one's screen.
        val options = arrayListOf(
            Option(R.drawable.ic_notificacao, 0, title("BUTTON_MESSAGES", R.string.notificacoes_option), ""),
            Option(R.drawable.ic_historico, 1, title("BUTTON_TRIP", R.string.tab_utilization), ""),
            Option(R.drawable.ic_historico, 2, title("BUTTON_BUY_HISTORY", R.string.tab_purchases), ""),
            Option(R.drawable.ic_historico, 3, title("BUTTON_USE_HISTORY", R.string.historico_option), ""),
            Option(R.drawable.ic_tickets, 4, getString(R.string.title_nav_tickets), ""),
            Option(R.drawable.ic_ticket_active, 5, title("BUTTON_PAYMENT_FARES", R.string.tarifa), ""),
            Option(R.drawable.ic_qrcode_option, 6, title("BUTTON_PROMOTIONALL_CODE", R.string.enviar_cupom), ""),
            Option(R.drawable.ic_veiculo_irregular, 7, title("BUTTON_IRREGULARITY", R.string.aviso_irregularidade), ""),
            Option(R.drawable.ic_alert_message, 8, getString(R.string.aviso_irregularidade), ""),
            Option(R.drawable.ic_veiculo_irregular, 9, title("BUTTON_IRREGULARITY_HISTORY", R.string.irregularidade_historico), ""),
            Option(R.drawable.ic_attendance, 10, title("BUTTON_SUPPORT", R.string.chat_option), ""),
            Option(R.drawable.ic_coin_stack, 11, title("BUTTON_BALANCE", R.string.saldo), ""),
            Option(R.drawable.ic_nav_carteira, 12, getPreferences().configuration.layout?.statusScreen?.title ?: getString(R.string.status_conta), "")
        )
        // The adapter keeps the list order as positions, so the inbox entry at index 0 is the one
        // MESSAGES points to. Entries 4 and 8 always take string resources, and entry 12 takes the
        // configured status screen title, not a screen text.
        adapter = OptionAdapter2(options, requireContext(), this)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        // With three columns, the thirteen entries fill four full rows and leave one entry alone
        // in a fifth.
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
        // Each success message of the shared model (a ticket bought, a message read) refreshes the count.
        ViewModelProvider(requireActivity()).get(PassViewModel::class.java)
            .successMessage.observe(viewLifecycleOwner, MultiplexHandler(this, 7))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the tab, so a count changed while another screen was in front
        // shows when this one comes back.
        updateBadges()
    }

    fun updateBadges() {
        val inbox = getPreferences().getInboxMessages()
        // Only messages whose read is exactly false are counted, so a null read is skipped. For
        // example, 2 unread messages plus a notificationCount of 3 give 5, and a missing inbox and
        // user give 0.
        val unread = (inbox?.count { it.read == false } ?: 0) + (getPreferences().user?.notificationCount ?: 0)
        // A total of 0 sends an empty string, so the badge is blank rather than showing "0".
        adapter?.setCount(MESSAGES, if (unread > 0) unread.toString() else "")
        // Only the inbox cell is redrawn, so the other cells are not rebound.
        adapter?.notifyItemChanged(MESSAGES)
    }

    override fun bindView(view: View, item: Option) {
        val extras = Bundle()
        // An id outside 0 to 12 opens nothing. The extras stay empty for every entry except 1.
        when (item.optionId) {
            0 -> openActivity(MessageActivity::class.java, extras)
            1 -> {
                // The bike flavours' history shows one page: the rides under this name, else the purchases.
                extras.putString("MY_FRAGMENT", "TabUsageCytaDorFragment")
                openActivity(TabHistoryActivity::class.java, extras)
            }
            // This is the same activity as entry 1, but without the MY_FRAGMENT extra.
            2 -> openActivity(TabHistoryActivity::class.java, extras)
            3 -> openActivity(HistoricoAtivacaoActivity::class.java, extras)
            4 -> openActivity(TabTicketActivity::class.java, extras)
            5 -> openActivity(RateActivity::class.java, extras)
            6 -> openActivity(PromotionalCodeActivity::class.java, extras)
            7 -> openActivity(IrregularityNewActivity::class.java, extras)
            8 -> openActivity(IrregularityActivity::class.java, extras)
            9 -> openActivity(IrregularityHistoryActivity::class.java, extras)
            10 -> openActivity(ChatBotActivity::class.java, extras)
            11 -> openActivity(SaldoRenvavexActivity::class.java, extras)
            12 -> openActivity(StatusBlockActivity::class.java, extras)
        }
    }

    override fun updateView(view: View, item: Option) {
    }

    /**
     * Copies the extras into an Intent aimed at activityClass and starts it from this fragment.
     */
    fun openActivity(activityClass: Class<out Activity>, extras: Bundle) {
        val intent = Intent(activity, activityClass)
        intent.putExtras(extras)
        startActivity(intent)
    }
}
