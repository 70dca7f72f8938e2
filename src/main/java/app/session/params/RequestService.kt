package app.session.params

import app.response.ActivedVehicleEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

/**
 * Both calls use the same "getRequest.aspx" path; only the params map tells them apart.
 */
interface RequestService {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequestStatus(
        @d_2 params: Map<String, String>
    ): Observable<ActivedVehicleEnvelope>

    @e
    @o_2("getRequest.aspx")
    fun fetchRequestDetails(
        @d_2 params: Map<String, String>
    ): Observable<ActivedVehicleEnvelope>


}
