package app.request

import app.response.ChatBotEnvelope
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.POST as o_2
import io.reactivex.Observable

/**
 * Same path as RequestService, but the reply is read as ChatBotEnvelope.
 */
interface RequestServiceLegacy {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(@d_2 params: Map<String, String>): Observable<ChatBotEnvelope>
}
