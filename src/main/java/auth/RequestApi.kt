/*
 * Retrofit interface that posts form-encoded fields to getRequest.aspx and emits the parsed
 * BoletoEnvelope as an RxJava Observable.
 */
package auth

import app.response.BoletoEnvelope
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RequestApi {
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequest(
        @FieldMap params: Map<String?, String?>?): Observable<BoletoEnvelope>
}
