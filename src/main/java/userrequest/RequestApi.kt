/*
 * Retrofit endpoint that posts the map as form fields to getRequest.aspx and emits an
 * UpdateUserStatusResponse.
 */
package userrequest

import app.response.UpdateUserStatusResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequest(@FieldMap params: Map<String, String>)
            : Observable<UpdateUserStatusResponse>
}
