/*
 * Shows a repository error message as a short toast using the host inflater's context, then
 * re-enables the active-alarm view in the container.
 */
package app.model2

import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import br.com.renvavex.bikevitoria.R
import alarm.AlarmRepository

class AlarmToastCallback(val host: CarView, val container: ViewGroup) : AlarmRepository.Callback {
    override fun onError(message: String) {
        Toast.makeText(host.inflater.context, message, Toast.LENGTH_SHORT).show()
        container.findViewById<TextView>(R.id.tv_active_alarm).isEnabled = true
    }
}
