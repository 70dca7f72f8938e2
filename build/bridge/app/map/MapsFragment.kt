package app.map

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/map/MapsFragment.java (park/bike map tab of MainActivity).
class MapsFragment : Fragment() {
    var vehicleMode = 0

    fun loadKml(vehicleMode: Int) {}
}
