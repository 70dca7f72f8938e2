package app.login

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/login/BikeTicketFragment.kt (J32's bike tickets tab), with the member the
// click dispatcher reads.
class BikeTicketFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
