/*
 * Retrofit endpoints that POST the given map as form-encoded fields to getRequest.aspx and emit a
 * StationEnvelope. Both methods declare the same request.
 */
package app.network

import retrofit2.http.FieldMap as Fields
import retrofit2.http.FormUrlEncoded as FormEncoded
import retrofit2.http.POST as Post
import app.response.StationEnvelope
import io.reactivex.Observable

interface RequestApi {

    @FormEncoded
    @Post("getRequest.aspx")
    fun requestPrimary(@Fields params: Map<String, String>): Observable<StationEnvelope>

    @FormEncoded
    @Post("getRequest.aspx")
    fun requestSecondary(@Fields params: Map<String, String>): Observable<StationEnvelope>
}
