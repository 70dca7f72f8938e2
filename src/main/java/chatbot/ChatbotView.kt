/*
 * Callbacks the presenter uses to show a reply, an error or the loading state.
 */
package chatbot

import app.model2.ErrorMessage
import app.response.ChatBotEnvelope

interface ChatbotView {
    fun showError(error: ErrorMessage)
    fun showResponse(response: ChatBotEnvelope)
    fun setLoading(loading: Boolean)
}
