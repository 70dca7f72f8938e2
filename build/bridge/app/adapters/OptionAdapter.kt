package app.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBinder
import app.model2.Option

// Placeholder for the excluded app/adapters/OptionAdapter.kt (park's: the menu's rows); shows no rows.
class OptionAdapter(private var options: List<Option>, private val context: Context, private var clickListener: ViewBinder<Option>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 0
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder = throw UnsupportedOperationException()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
