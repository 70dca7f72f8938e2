/*
 * A single Retrofit form POST to getRequest.aspx whose map type admits no null values, returning a
 * HistorialPaymentResponse through an Observable.
 */
package app.request2

import app.response.HistorialPaymentResponse
import retrofit2.http.POST
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded

/**
 * Client interface for requests to getRequest.aspx.
 */
interface SimpleRequestApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchSimple(@FieldMap params: Map<String, String>): Observable<HistorialPaymentResponse>
}
