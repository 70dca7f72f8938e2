/*
 * Once started, counts down 31 seconds on the confirm screen, writes the remaining seconds into
 * the title each second and closes the screen at the end.
 */
package app.interactor

import android.os.CountDownTimer
import android.widget.TextView
import android.widget.Toast
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity

class BuyZaeInactivityTimer(private val activity: ConfirmBuyZaeActivity) : CountDownTimer(31_000L, 1_000) {

    override fun onFinish() {

        // If another window holds focus, the timer ends without a toast and the activity stays
        // open.
        if (activity.hasWindowFocus()) {
            Toast.makeText(activity, "Excedido o tempo maximo de inatividade", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    override fun onTick(timeInMilis: Long) {

        val textView = activity.findViewById<TextView>(R.id.tv_title)
        // Integer division truncates, so 30,999 ms left shows 30.
        textView.text = "segundos restantes: " + timeInMilis / 1_000
    }
}
