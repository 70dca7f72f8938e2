/*
 * Declares Retrofit calls that all post form-encoded fields to the same getRequest.aspx endpoint
 * and differ only in the parsed reply: ParkingOptionResponse for fetchRequest and
 * ActivateParkingEnvelope for the other two, each as an RxJava Observable.
 */
package parking

import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

internal interface ParkingApi {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequest(@FieldMap params: Map<String, String?>): Observable<ParkingOptionResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestResult(@FieldMap params: Map<String, String?>): Observable<ActivateParkingEnvelope>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchRequestStatus(@FieldMap params: Map<String, String?>): Observable<ActivateParkingEnvelope>

}
