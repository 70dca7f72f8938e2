package app.network

import api.Fields
import api.FormEncoded
import api.Post
import app.response.StationEnvelope
import reactive.Observable

/**
 * Both calls post form fields to getRequest.aspx and yield a StationEnvelope.
 */
interface RequestApi {

    @FormEncoded
    @Post("getRequest.aspx")
    fun requestPrimary(@Fields params: Map<String, String>): Observable<StationEnvelope>

    @FormEncoded
    @Post("getRequest.aspx")
    fun requestSecondary(@Fields params: Map<String, String>): Observable<StationEnvelope>
}
