/*
 * Declares a Retrofit call that posts a form-encoded map of fields to getRequest.aspx and emits
 * the parsed PicPayResponse as an Observable.
 */
package app.auth2

import app.response.PicPayResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequest(@FieldMap params: Map<String, String>): Observable<PicPayResponse>
}
