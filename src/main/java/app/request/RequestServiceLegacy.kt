/*
 * Posts the same form-encoded request to getRequest.aspx but parses the reply as ChatBotEnvelope.
 */
package app.request

import app.response.ChatBotEnvelope
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable

interface RequestServiceLegacy {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRequest(@FieldMap params: Map<String, String>): Observable<ChatBotEnvelope>
}
