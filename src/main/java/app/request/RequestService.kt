package app.request

import app.response.RequestResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

interface RequestService {
    /**
     * Uses the same path as RequestServiceLegacy; only the parsed response type differs.
     */
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(
            @d_2 params: Map<String, String>
    ): Observable<RequestResponse>
}
