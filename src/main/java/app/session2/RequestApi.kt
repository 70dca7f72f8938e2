package app.session2

import app.response.HomeResponse
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

/**
 * A single call to getRequest.aspx with the given parameter map.
 */
interface RequestApi {
    @o_2("getRequest.aspx")
    @e
    fun fetchRequest(@d_2 params: Map<String, String>): Observable<HomeResponse>
}
