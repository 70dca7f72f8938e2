package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.image.ImageLoader
import app.model2.CreditCardBrand
import br.com.renvavex.bikevitoria.R

class CardBrandAdapter(var items: MutableList<CreditCardBrand>, private val context: Context, onClickAdapter: ItemBinder<CreditCardBrand>) : RecyclerView.Adapter<CardBrandAdapter.CardBrandViewHolder>() {
    var onItemClick: ItemBinder<CreditCardBrand> = onClickAdapter

    inner class CardBrandViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val cardImage: ImageView = view.findViewById(R.id.img_card)
        private val cardLayout: View = view.findViewById(R.id.view)
    }

    override fun onBindViewHolder(holder: CardBrandViewHolder, position: Int) {
        val data: CreditCardBrand = items[position]


        // Null and empty URLs both skip loading. The ImageView then shows the layout's card
        // icon, so a recycled row does not keep the image it already holds.
        val src = data.imageUrl ?: ""

        if (src.isNotEmpty()) {
            // Exceptions from starting the load are caught here, so one bad URL cannot stop the
            // list from binding.
            try {
                ImageLoader.instance().load(src).into(holder.cardImage, null)
            } catch (e: Exception) {
                // a failed image load leaves the view unchanged
            }
        } else {
            holder.cardImage.setImageResource(R.drawable.ic_card)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardBrandViewHolder {
        return CardBrandViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_register_card, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
