// Stand-in for the view properties the Kotlin Android Extensions plugin generated for
// layout/activity_irregularity_history_detail.xml (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_irregularity_history_detail

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R

val Activity.cl_list: ConstraintLayout get() = findViewById(R.id.cl_list)
val Activity.cl_no_irregularity: ConstraintLayout get() = findViewById(R.id.cl_no_irregularity)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
