// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_walkthrough.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_walkthrough

import android.app.Activity
import br.com.renvavex.bikevitoria.R

val Activity.view_pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.view_pager)

val Activity.page_indicator: me.relex.circleindicator.CircleIndicator get() = findViewById(R.id.page_indicator)

val Activity.btn_next: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btn_next)

val Activity.btn_start_app: com.google.android.material.button.MaterialButton get() = findViewById(R.id.btn_start_app)
