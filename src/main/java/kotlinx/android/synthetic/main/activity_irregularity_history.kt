// Stand-in for the view properties the Kotlin Android Extensions plugin generated for
// layout/activity_irregularity_history.xml (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_irregularity_history

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.renvavex.bikevitoria.R

val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.progressBarLayout: View get() = findViewById(R.id.progressBarLayout)
val Activity.cl_list: ConstraintLayout get() = findViewById(R.id.cl_list)
val Activity.cl_no_irregularity: ConstraintLayout get() = findViewById(R.id.cl_no_irregularity)
val Activity.cl_resume: ConstraintLayout get() = findViewById(R.id.cl_resume)
val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
