/*
 * Shows each Problem as a single button labelled with its title and hands a tap to an ItemBinder.
 * onCreateViewHolder inflates item_problem. onBindViewHolder sets the button text and a click
 * listener that calls bindView with the row's itemView and the problem, so the binder decides what
 * a tap does.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.model2.Problem
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton

class ProblemAdapter(
    private var problems: List<Problem>,
    private val context: Context,
    private var onClickAdapter: ItemBinder<Problem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val problemViewHolder = holder as ProblemViewHolder
        val problem = problems[position]
        problemViewHolder.talkButton.text = problem.title

        // The listener is set on each bind, so the problem it captures is the one this recycled
        // row now shows.
        problemViewHolder.talkButton.setOnClickListener { onClickAdapter.bindView(problemViewHolder.itemView, problem) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewInflated = LayoutInflater.from(context).inflate(
            R.layout.item_problem,
            parent,
            false
        )

        return ProblemViewHolder(viewInflated)
    }

    override fun getItemCount(): Int {
        return problems.size
    }

    class ProblemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }

        val talkButton: MaterialButton = itemView.findViewById(R.id.btn_talk)
    }
}
