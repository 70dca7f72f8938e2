/*
 * Shows a list of saved credit cards, one item_card row for each CreditCard in creditCards.
 * onCreateViewHolder inflates a row, and CreditCardViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the card at that position and attaches click
 * listeners built from this adapter and the card. The removable flag, set through removableCards,
 * is read at bind time, so a change only shows on rows bound after it. clear and addCard change
 * the backing list and send the matching change notice, which keeps the rows in step with the
 * data.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model2.CreditCard
import app.model2.DialogClickListener
import app.model2.DispatchClickListener
import androidx.core.view.ViewCompat
import br.com.renvavex.bikevitoria.R
import com.google.android.material.card.MaterialCardView

/**
 * The adapter reads creditCards by position and does not copy it, so any change made to it
 * elsewhere needs a notify call from the caller.
 */
class CreditCardAdapter(
        var creditCards: ArrayList<CreditCard>,
        private val context: Context,
        @JvmField var actionListener: CreditCardActionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as true, so rows show the remove button and the default marker until removableCards
     * is set to false.
     */
    private var removable: Boolean = true

    /**
     * Remove and details requests for a card, both taking a nullable card; the host supplies an
     * implementation as actionListener.
     */
    interface CreditCardActionListener {
        fun onCardRemove(card: CreditCard?)
        fun onCardDetails(card: CreditCard?)
    }

    /**
     * Looks up each child view once, when the holder is built, so binding does not search the
     * layout again; every lookup expects item_card to contain that id.
     */
    class CreditCardViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        val flagImage: ImageView = itemView.findViewById(R.id.iv_flag)
        val visaImage: ImageView = itemView.findViewById(R.id.iv_visa)
        val labelText: TextView = itemView.findViewById(R.id.tv_card_label)
        val numberText: TextView = itemView.findViewById(R.id.tv_number_card)
        val brandText: TextView = itemView.findViewById(R.id.tv_brand)
        val cardView: MaterialCardView = itemView.findViewById(R.id.cv_pass)
        val corporativeText: TextView = itemView.findViewById(R.id.tv_corporative)
        val removeButton: ImageView = itemView.findViewById(R.id.iv_remove_card)

        companion object {
            const val viewType = 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CreditCardViewHolder.
        val h = holder as CreditCardViewHolder
        val card = creditCards[position]

        h.labelText.text = card.label
        h.numberText.text = card.number
        h.brandText.text = card.brand
        // When removal is off, the button is set to GONE, so it takes no space in the row.
        if (!removable) {
            h.removeButton.visibility = View.GONE
        }
        // Both listeners are built again on each bind, so they hold the card now at this position
        // rather than the card a recycled view showed before.
        h.removeButton.setOnClickListener(DispatchClickListener(this, card, 5))
        h.cardView.setOnClickListener(DialogClickListener(this, card, 9))

        // An empty image string skips the load, and flagImage shows the layout's card icon.
        if (card.image.isNotEmpty()) {
            ImageLoader.get()
                    .load(card.image)
                    .into(h.flagImage, null)
        } else {
            // Setting the icon here resets a recycled row that earlier showed a loaded card image.
            h.flagImage.setImageResource(R.drawable.ic_card)
        }

        // defaultCard and corporative are force-unwrapped, so a card with either one null throws
        // at bind. The marker needs both flags: for example, a default card in a non-removable
        // list gets INVISIBLE, which keeps its space in the row.
        if (card.defaultCard!! && removable) {
            h.visaImage.visibility = View.VISIBLE
        } else {
            h.visaImage.visibility = View.INVISIBLE
        }
        if (card.corporative!!) {
            h.corporativeText.visibility = View.VISIBLE
        } else{
            h.corporativeText.visibility = View.GONE
        }

        // Every row gets the same two transition names, so a transition that uses them matches
        // whichever row's views it is given.
        ViewCompat.setTransitionName(h.brandText, "iv_card_brand")
        ViewCompat.setTransitionName(h.numberText, "tv_number_card")

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false, so RecyclerView adds the view itself while the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false)
        return CreditCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return creditCards.size
    }

    /** The list's setting as the card pick screen names it: false hides the remove buttons and the default marker. */
    var removableCards: Boolean
        get() = removable
        set(value) { removable = value }

    /**
     * Empties the shared list and redraws everything, since all rows go at once.
     */
    fun clear() {
        creditCards.clear()
        notifyDataSetChanged()
    }

    /**
     * The new card lands at the end, so its index is size - 1 after the add; for example, adding
     * to 3 cards notifies position 3.
     */
    fun addCard(card: CreditCard) {
        creditCards.add(card)
        notifyItemInserted(creditCards.size - 1)
    }
}
