// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_bike_station.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_bike_station

import android.app.Activity
import br.com.renvavex.bikevitoria.R

val Activity.view_pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.view_pager)

val Activity.tabs: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabs)
