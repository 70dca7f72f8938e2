/*
 * Backs an expandable list of purchase history: each group row shows a purchase's date and price,
 * and expanding it shows exactly one detail row, taken from the child map under that header. The
 * adapter reads the same list and map that addItem and the public items and itemMap fields write,
 * so appending through any of them changes what getGroupCount and getChild return. Views are
 * recycled, so both view builders fill or hide every field on each call rather than relying on the
 * inflated layout's defaults.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.model2.PurchaseHistory
import br.com.renvavex.bikevitoria.R

/**
 * Group positions index into the header list. The map must hold an entry for every header, found
 * through PurchaseHistory's equals and hashCode.
 */
class HistoryAdapter(
    context: Context,
    private val listPurchaseHistoryHeader: ArrayList<PurchaseHistory>,
    private val listPurchaseHistoryChild: HashMap<PurchaseHistory, PurchaseHistory>
) : BaseExpandableListAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /** The headers and their detail rows, as the screens fill them. */
    @JvmField val items: ArrayList<PurchaseHistory> = listPurchaseHistoryHeader
    /**
     * Both fields point at the very objects passed to the constructor, not copies, so they and the
     * constructor parameters always agree.
     */
    @JvmField val itemMap: HashMap<PurchaseHistory, PurchaseHistory> = listPurchaseHistoryChild

    /** Appends one purchase as a header that is its own detail row, then refreshes the list. */
    fun addItem(item: PurchaseHistory) {
        items.add(item)
        itemMap[item] = item
        notifyDataSetChanged()
    }

    /**
     * childPosition is ignored because each group has one child. A header with no map entry makes
     * the !! throw a NullPointerException.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = listPurchaseHistoryChild[listPurchaseHistoryHeader[groupPosition]]!!

    /**
     * With one child per group this is always 0, so ids are unique only within a group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getGroup(groupPosition: Int): Any = listPurchaseHistoryHeader[groupPosition]

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        val header = getGroup(groupPosition) as PurchaseHistory

        // A recycled convertView already has the header layout, so inflation happens only when
        // there is none.
        if (view == null) {
            view = inflater.inflate(R.layout.item_purchases_history, parent, false)
        }

        view?.findViewById<TextView>(R.id.tv_date)?.text = header.date
        view?.findViewById<TextView>(R.id.tv_cad)?.text = header.price

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int = 1

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        val child = getChild(groupPosition, childPosition) as PurchaseHistory

        if (view == null) {
            view = inflater.inflate(R.layout.item_purchases_history_expandable, parent, false)
        }

        // Each field follows the same rule. A null or empty string hides its row. A non-empty value
        // shows the row and sets its text.
        when (child.code) {
            // Setting GONE here, and VISIBLE in the other branch, matters because a recycled view
            // may still carry the visibility left by an earlier purchase.
            null, "" -> {
                view?.findViewById<LinearLayout>(R.id.ll_cod_autenticacao)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<LinearLayout>(R.id.ll_cod_autenticacao)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_code)?.text = child.code
            }
        }

        when (child.cadQuantity) {
            null, "" -> {
                view?.findViewById<LinearLayout>(R.id.ll_quantidade_de_cad)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<LinearLayout>(R.id.ll_quantidade_de_cad)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_quantidade_de_cad)?.text = child.cadQuantity
            }
        }

        when (child.type) {
            null, "" -> {
                view?.findViewById<LinearLayout>(R.id.ll_title_type_label)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<LinearLayout>(R.id.ll_title_type_label)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_type)?.text = child.type
            }
        }

        when (child.price) {
            null, "" -> {
                view?.findViewById<LinearLayout>(R.id.ll_prince)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<LinearLayout>(R.id.ll_prince)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_price)?.text = child.price
            }
        }

        when (child.time) {
            null, "" -> {
                view?.findViewById<LinearLayout>(R.id.ll_label_horario)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<LinearLayout>(R.id.ll_label_horario)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_schedule)?.text = child.time
            }
        }

        when (child.paymentOption) {
            null, "" -> {
                view?.findViewById<LinearLayout>(R.id.ll_forma_pagamento)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<LinearLayout>(R.id.ll_forma_pagamento)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_form_pay)?.text = child.paymentOption
            }
        }

        // getChildrenCount is always 1, so isLastChild is true for every detail view and each one
        // gets 30 pixels of bottom padding.
        if (isLastChild) {
            view?.setPadding(0, 0, 0, 30)
        }

        return view
    }

    override fun getGroupCount(): Int = listPurchaseHistoryHeader.size

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * False matches the ids above, which are plain positions and shift when the list changes.
     */
    override fun hasStableIds(): Boolean = false
}
