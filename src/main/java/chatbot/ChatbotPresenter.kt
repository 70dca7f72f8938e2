/*
 * Screen presenter for ChatbotView that can also send chat messages.
 */
package chatbot

import form.FormRequest as ChatMessage
import ui.base.ScreenView

interface ChatbotPresenter : ScreenView<ChatbotView> {
    fun sendMessage(message: ChatMessage)
}
