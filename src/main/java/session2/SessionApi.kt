package session2

import app.response.WsResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

interface SessionApi {

    /**
     * Every request parameter comes from the caller's map; this method adds none.
     */
    @e
    @o_2("getRequest.aspx")
    fun requestData(@d_2 queryParams: Map<String, String>): Observable<WsResponse>

}
