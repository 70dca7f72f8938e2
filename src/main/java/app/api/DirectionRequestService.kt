package app.api

import app.response.DirectionEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

interface DirectionRequestService {
    /**
     * Targets the relative path getRequest.aspx; the map carries the request parameters.
     */
    @e
    @o_2("getRequest.aspx")
    fun requestInfo(
        @d_2 params: MutableMap<String, String>?
    ): Observable<DirectionEnvelope>
}
