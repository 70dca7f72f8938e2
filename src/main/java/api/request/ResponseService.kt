/*
 * Retrofit service posting a map of form fields to getRequest.aspx and emitting the reply as a
 * CardResponse Observable.
 */
package api.request

import app.response.CardResponse
import retrofit2.http.FieldMap
import retrofit2.http.POST
import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded

interface ResponseService {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    @JvmSuppressWildcards
    fun fetchResponse(@FieldMap params: Map<String, String>): Observable<CardResponse>
}
