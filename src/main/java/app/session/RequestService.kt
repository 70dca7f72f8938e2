/*
 * Declares a Retrofit call that posts the map as url-encoded form fields to getRequest.aspx and
 * emits the reply through an RxJava Observable.
 */
package app.session

import app.response.DeleteAccountEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequest(@FieldMap options: Map<String, String>): Observable<DeleteAccountEnvelope>

}
