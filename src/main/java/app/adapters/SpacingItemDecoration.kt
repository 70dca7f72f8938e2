package app.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private var spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Verificar se é o primeiro item
        if (parent.getChildAdapterPosition(view) == 0) {
            // Only the first item gets 5 extra pixels on top; with spacing 8 it gets 13.
            outRect.top = spacing + 5 // Espaçamento adicional no topo
        } else {
            outRect.top = spacing
        }

        // Verificar se é o último item
        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
            // The adapter must be attached (!!). The last item gets double bottom spacing, and
            // other items get no bottom offset.
            outRect.bottom = spacing * 2 // Espaçamento adicional na parte inferior
        }

        // Adicionar espaçamento lateral
        outRect.left = spacing
        outRect.right = spacing
    }
}
