/*
 * Models a chat bot reply: an "erro" text and a body whose added field is the reply text under
 * "response", empty by default.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatBotEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("chatBotResponse")
    var chatBotResponse: ChatBotBody = ChatBotBody()

    inner class ChatBotBody: BaseResponse() {
        @Expose
        @SerializedName("response")
        var response: String = ""
    }
}
