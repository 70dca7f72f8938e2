package analytics

import android.util.Log
import retrofit2.Call as b_2
import retrofit2.Callback as d_2
import retrofit2.Response as z_2

class AnalyticsCallback : d_2<Void> {
    /**
     * Only the response path logs anything. Nothing is retried.
     */
    override fun onResponse(call: b_2<Void>, response: z_2<Void>) {
        if (!response.isSuccessful) {
            Log.w("Analytics", "Failed to add event: " + response.raw().message)
        }
    }

    override fun onFailure(call: b_2<Void>, t: Throwable) {
        //NO-OP
    }
}
