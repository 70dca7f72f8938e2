/*
 * Shows tickets as RecyclerView rows with reserve, return and auto-renew controls.
 * onCreateViewHolder inflates item_ticket into a TicketViewHolder. onBindViewHolder reads the
 * ticket's status.state to pick the reserve button label and to decide which of the timer, return
 * button and renew switch are visible, then starts the row's vehicle timer. Clicks go to
 * CountryClickListener, ActionClickListener and TicketSwitchClickListener, each given this
 * adapter, the row's ticket and its position. The renew switch's label comes from the preference
 * store's AUTOMATIC_RENOVATION entry, looked up once when the adapter is built.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.adapter.CountryClickListener
import app.model.BikeStatus
import app.model2.Ticket
import app.parse.PreferenceStore
import app.payment.VehicleTimer
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class TicketAdapter(
    private var tickets: ArrayList<Ticket>,
    val context: Context,
    preferenceStore: PreferenceStore,
    var listener: TicketActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null when screenLanguages is null or has no entry named AUTOMATIC_RENOVATION, and in that
     * case every renew switch label is set to null.
     */
    private val automaticRenovation =
        preferenceStore.screenLanguages?.firstOrNull { it.name == "AUTOMATIC_RENOVATION" }

    /**
     * The cast holds because onCreateViewHolder returns only TicketViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TicketViewHolder).apply {
            val item = tickets[position]
            title.text = item.ticketType
            expire.text = item.expires
            // The status text is shown as it is, so the label is the raw state code, such as
            // RESERVED or TRIP.
            type.text = item.status.state

            //Aplicar Texto ao Botão
            reserveButton.text =
                if (item.status.state == "RESERVED") context.getString(R.string.reservar_cancel) else if (item.status.state == "TRIP") context.getString(
                    R.string.problema_bike
                ) else context.getString(
                    R.string.reservar_bike
                )


            //Aplicar Texto ao Botão
            reserveButton.text =
                if (item.status.state == "RESERVED") context.getString(R.string.reservar_cancel) else if (item.status.state == "TRIP") context.getString(
                    R.string.problema_bike
                ) else context.getString(
                    R.string.reservar_bike
                )

            //Renovação Automatica
            renewSwitch.apply {
                text = automaticRenovation?.title
                // This visibility is only provisional: the state branches below set it again and
                // hide the switch for every state except AVAILABLE.
                visibility =
                    if (item.renewType == null || item.renewType == "NOT_APPLICABLE") View.GONE else View.VISIBLE
                // Only the value ON checks the switch, and any other renewType, including null,
                // leaves it unchecked. For example, a TRIP ticket with renewType ON ends up
                // checked but hidden, because the TRIP branch sets GONE afterwards.
                isChecked = item.renewType == "ON"

                // Besides the adapter, position and ticket, this handler also receives the holder
                // itself.
                setOnClickListener(
                    TicketSwitchClickListener(
                        this@TicketAdapter, position, item, holder as TicketViewHolder
                    )
                )

            }

            //Esconder/Exibir botões
            if (item.status.state == "AVAILABLE") {
                // An available ticket shows return, shows renew when renewal applies, and hides the
                // timer. A trip shows only the timer. Any other state shows the timer and return.
                chronometerLayout.visibility = View.GONE
                returnButton.visibility = View.VISIBLE
                renewSwitch.visibility =
                    if (item.renewType == null || item.renewType == "NOT_APPLICABLE") View.GONE else View.VISIBLE
            } else if (item.status.state == "TRIP") {
                chronometerLayout.visibility = View.VISIBLE
                returnButton.visibility = View.GONE
                renewSwitch.visibility = View.GONE
            } else {
                chronometerLayout.visibility = View.VISIBLE
                returnButton.visibility = View.VISIBLE
                renewSwitch.visibility = View.GONE
            }

            // Runs on every bind, whatever the state, even when the timer layout is hidden. The
            // timer is keyed by the ticket id as a string and receives the row view, the last
            // status update and whether it is running.
            VehicleTimer.starter.startVehicleTimer(
                "${item.ticketId}", item.status.lastUpdate, itemView, item.status.running
            )

            //Botão Reservar
            reserveButton.setOnClickListener(
                CountryClickListener(
                    item, this@TicketAdapter, position
                )
            )

            // The return button's handler receives this adapter, the position, the ticket and the
            // constant 1.
            returnButton.setOnClickListener(ActionClickListener(this@TicketAdapter, position, item, 1))
        }
    }

    /**
     * Looks up each row's views once at creation, so binding only sets their contents.
     */
    class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title_ticket)
        val expire: TextView = itemView.findViewById(R.id.tv_expire)
        val type: TextView = itemView.findViewById(R.id.tv_type)
        val layout: MaterialCardView = itemView.findViewById(R.id.cv_ticket)
        val reserveButton: MaterialButton = itemView.findViewById(R.id.btn_reservar)
        val returnButton: MaterialButton = itemView.findViewById(R.id.btn_retirar)
        val renewSwitch: SwitchCompat = itemView.findViewById(R.id.sc_renew)
        val chronometerLayout: View = itemView.findViewById(R.id.cl_chronometer)

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false)
        return TicketViewHolder(view)
    }

    override fun getItemCount() = tickets.size

    /**
     * onRenewToggled carries the row position and the switch's new checked state;
     * onPaymentRequested pairs a ticket with a BikeStatus, and both are nullable.
     */
    interface TicketActionListener {
        fun onPaymentRequested(item: Ticket?, nextAction: BikeStatus?)
        fun onRenewToggled(position: Int, item: Ticket?, newState: Boolean)
    }

    /** The rows' tickets, which the host screen refills. */
    fun getTickets() = tickets
}
