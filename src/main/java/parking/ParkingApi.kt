package parking

import app.response.ActivateParkingEnvelope
import app.response.ParkingOptionResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

internal interface ParkingApi {

    /**
     * All three methods use the same path and the same annotations. Only the declared response
     * type differs.
     */
    @o_2("getRequest.aspx")
    @e
    fun fetchRequest(@d_2 params: Map<String, String?>): Observable<ParkingOptionResponse>

    @o_2("getRequest.aspx")
    @e
    fun fetchRequestResult(@d_2 params: Map<String, String?>): Observable<ActivateParkingEnvelope>

    @o_2("getRequest.aspx")
    @e
    fun fetchRequestStatus(@d_2 params: Map<String, String?>): Observable<ActivateParkingEnvelope>

}
