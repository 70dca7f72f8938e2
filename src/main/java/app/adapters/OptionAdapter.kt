/*
 * Shows a menu of options, one item_option row for each Option, with a title, a subtitle, an
 * optional badge and an icon. options is a private read-only List, and nothing here replaces it,
 * so the set of options is fixed when the adapter is built. Each bind attaches a row click
 * listener built from the adapter, the holder and the option.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBinder
import compat.Drawables
import app.model2.ItemActionClickListener
import app.model2.Option
import br.com.renvavex.bikevitoria.R

class OptionAdapter(
        private var options: List<Option>,
        private val context: Context,
        var clickListener: ViewBinder<Option>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class OptionViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        val badgeText: TextView = itemView.findViewById(R.id.tv_badge)
        val layout: ConstraintLayout = itemView.findViewById(R.id.cl_option)
        val iconImage: AppCompatImageView = itemView.findViewById(R.id.iv_option)
        val titleText: TextView = itemView.findViewById(R.id.tv_title)
        val subtitleText: TextView = itemView.findViewById(R.id.tv_subTitle)

        companion object {
            const val viewType = 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as OptionViewHolder
        val option = options[position]
        h.titleText.text = option.title
        h.subtitleText.text = option.subTitle
        h.badgeText.text = option.badge
        // isNotEmpty is called on badge directly, so badge is non-null. An empty badge is set to
        // GONE so the row closes up the space; for example, "3" shows the badge and "" hides it.
        if (option.badge.isNotEmpty()) {
            h.badgeText.text = option.badge
            h.badgeText.visibility = View.VISIBLE
        } else {
            h.badgeText.visibility = View.GONE
        }
        // option.image is turned into a drawable through Drawables.Impl with this adapter's
        // context. It is set as the view's background, not its image source.
        h.iconImage.background = Drawables.Impl
                .getDrawable(context, option.image)
        // The listener is rebuilt on each bind, so it holds the option now at this position.
        h.layout.setOnClickListener(ItemActionClickListener(this, h, option, 4))
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false)
        return OptionViewHolder(view)
    }
}
