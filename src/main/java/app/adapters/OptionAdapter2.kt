/*
 * Binds a list of Option items into grid cells, inflating one layout per cell, and hands clicks to
 * clickListener through a SwitchClickListener built on each bind. setCount changes an item's badge
 * text in place. The grid shows the new badge only after the caller triggers a notify call, since
 * setCount does not notify.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.model2.Option
import app.model2.SwitchClickListener
import br.com.renvavex.bikevitoria.R

/**
 * Adapter for a grid of options; each row shows a title, an icon and an optional badge, and
 * reports clicks through clickListener.
 */
class OptionAdapter2(
    private var list: List<Option>,
    private val context: Context,
    @JvmField var clickListener: ItemBinder<@JvmSuppressWildcards Option>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_option_new_grid, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = list[position]

        (holder as OptionViewHolder).apply {
            title.text = option.title
            badge.text = option.badge

            // An empty badge hides the badge view. Both branches set visibility because a recycled
            // holder may still show the previous option's badge.
            if (option.badge.isNotEmpty()){
                badge.text = option.badge
                badge.visibility = View.VISIBLE
            } else {
                badge.visibility = View.GONE
            }

            // option.image is a drawable resource id. It is resolved against the adapter's context
            // and set as the icon's background, not its image source.
            icon.background = ContextCompat.getDrawable(context, option.image)

            // The dispatcher's case 2 hands the row's view and its option to clickListener.
            container.setOnClickListener(SwitchClickListener(this@OptionAdapter2, this, option, 2))
        }
    }

    /**
     * idx must be a valid position in list, or the lookup throws IndexOutOfBoundsException.
     */
    fun setCount(idx: Int, count: String) {
        list[idx].badge = count
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon = view.findViewById<ImageView>(R.id.iv_icon)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val badge = view.findViewById<TextView>(R.id.tv_badge)
        val container = view.findViewById<LinearLayout>(R.id.cl_option)

        companion object {
            const val viewType = 0
        }
    }
}
