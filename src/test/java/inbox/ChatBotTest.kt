package inbox

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import form.FormRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.AppStart
import java.time.Duration

/**
 * The chatbot (menu item 5 starts ChatBotActivity) answers each message from the user's state
 * (ws21) and the screen adds the reply to the conversation. The message goes in as the send button's
 * handler (ActionClickListener2 case 3, still a placeholder) builds it: the text, imei and user token.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBotTest {

    private fun send(chat: ChatBotActivity, text: String) {
        chat.presenter.sendMessage(FormRequest(mapOf("usertext" to text, "imei" to chat.getPreferences().imei,
            "userToken" to chat.getPreferences().userToken, "globalid" to "")))
        AppStart.idle(Duration.ofSeconds(1))
    }

    private fun lastReply(chat: ChatBotActivity): String {
        val list = chat.findViewById<RecyclerView>(R.id.rv_chat)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(list.childCount - 1)
        return row.findViewById<TextView>(R.id.tv_message_left).text.toString()
    }

    @Test
    fun theBotAnswersEachMessageFromTheAccount() {
        val state = AppStart.state()
        val account = state.createAccount("Fabio Melo", "27988883001", "fabio@example.com", "segredo1")
        state.setBalance(account, 1250)
        AppStart.loggedIn(account)
        AppStart.startSplash()
        val chat = Robolectric.buildActivity(ChatBotActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatBotActivity::class.java)).setup().get()

        send(chat, "Qual o meu saldo?")
        assertEquals(1, chat.adapter.itemCount)
        assertEquals("Seu saldo é R$ 12,50.", lastReply(chat))

        send(chat, "Tenho passe de bike?")
        assertEquals(2, chat.adapter.itemCount)
        assertEquals("Você não tem passes. Compre um na aba Bike.", lastReply(chat))
        assertEquals(listOf("Qual o meu saldo?", "Tenho passe de bike?"), account.chat)

        // an empty message is refused by the server and adds nothing
        send(chat, "")
        assertEquals(2, chat.adapter.itemCount)
        assertEquals(2, account.chat.size)
    }
}
