package app.request

import app.response.ChatBotEnvelope
import kk.d_2
import kk.e
import kk.o_2

/**
 * Same path as RequestService, but the reply is read as ChatBotEnvelope.
 */
interface RequestServiceLegacy {
    @e
    @o_2("getRequest.aspx")
    fun fetchRequest(@d_2 params: Map<String, String>): mg.e<ChatBotEnvelope>
}
