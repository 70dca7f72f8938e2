/*
 * Retrofit service whose two methods both POST form-encoded fields to getRequest.aspx and emit the
 * reply, parsed as a DebitUrlEnvelope, through an RxJava Observable.
 */
package api.request

import app.response.DebitUrlEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.POST
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded

interface AltRequestService {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchPrimary(@FieldMap params: Map<String, String>): Observable<DebitUrlEnvelope>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchSecondary(@FieldMap params: Map<String, String>): Observable<DebitUrlEnvelope>
}
