/*
 * Receives the outcome of analytics event calls: an unsuccessful HTTP response logs a warning with
 * its status message, and a transport failure is ignored.
 */
package analytics

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnalyticsCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) {
            Log.w("Analytics", "Failed to add event: " + response.raw().message)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        //NO-OP
    }
}
