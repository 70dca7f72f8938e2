/*
 * A broadcast receiver whose onReceive returns at once, leaving every intent it receives
 * unhandled.
 */
package app.payment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ArgReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, arg1: Intent) {

    }

}
