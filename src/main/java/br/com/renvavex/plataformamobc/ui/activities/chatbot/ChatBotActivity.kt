/*
 * A chat screen with a bot. The send button is handled by ActionClickListener2, which is given
 * this activity and the message list. Bot replies reach showResponse through the ChatbotView
 * interface, are appended to the adapter and scrolled into view. onCreate injects dependencies,
 * replaces the presenter with the component's chatbotPresenter(), and attaches this activity as
 * the presenter's view and context. onDestroy detaches the view again before the activity goes
 * away.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.bikevitoria.R

import app.adapter.ChatAdapter
import ui.base.BaseActivity
import chatbot.ChatbotPresenter
import chatbot.ChatbotView
import app.di.component.AppComponent
import app.binding.ItemBinder
import app.model2.ChatMessage
import app.model2.ActionClickListener2
import app.model2.ErrorMessage
import context.ContextModule
import app.parse.PreferenceStore
import app.response.ChatBotEnvelope

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class ChatBotActivity : BaseActivity(), ChatbotView, ItemBinder<ChatMessage> {

    @Inject
    lateinit var presenter: ChatbotPresenter

    override fun showResponse(chatBotResponse: ChatBotEnvelope) {

        val botResponse = chatBotResponse.chatBotResponse

        var chatBotMessage: ChatMessage? = null
        // The reply is stamped with the current local time, for example 14:05.
        val timeStamp = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

        val message = botResponse?.message
        // A reply with no message adds nothing, but the list still scrolls to its end.
        if (message != null) {
            // Every bot message gets the time it was received, as "HH:mm".
            chatBotMessage =
                ChatMessage(timeStamp, message, 1, true, 0)
        }

        chatBotMessage?.let {
            adapter.items.add(it)
            adapter.notifyDataSetChanged()
        }

        val view: RecyclerView = findViewById(R.id.rv_chat)
        // With an empty adapter, itemCount - 1 is -1, which is clamped to 0 so the scroll target
        // is never negative.
        view.smoothScrollToPosition((adapter.itemCount - 1).coerceAtLeast(0))

    }

    override fun showError(error: ErrorMessage) {}

    override fun setLoading(isLoading: Boolean) {

    }

    var messages = ArrayList<ChatMessage>()

    lateinit var adapter: ChatAdapter

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore


    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * clearView runs before super.onDestroy so the presenter drops this view before the activity
     * is destroyed.
     */
    override fun onDestroy() {
        presenter.clearView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = AppComponent.builder()
            .bindContext(ContextModule(this))
            .build()
        component.inject(this)


        // This overwrites the injected presenter; attachView below and clearView in onDestroy both
        // work on this instance.
        presenter = component.chatbotPresenter()

        setContentView(R.layout.activity_chat_bot)

        presenter.attachView(this)
        presenter.attachContext(this)

        val view: RecyclerView = findViewById(R.id.rv_chat)

        findViewById<AppCompatImageButton>(R.id.bt_enviar).setOnClickListener(ActionClickListener2(this, view, 3))

        adapter = ChatAdapter(messages, this, this)

        view.setAdapter(adapter)
        findViewById<ImageButton>(R.id.iv_back)
            .setOnClickListener {
                finish()
            }

        view.setItemAnimator(DefaultItemAnimator())
        view.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(this)
        // Stacking from the end keeps the newest messages at the bottom of the screen, as in a
        // chat.
        linearLayoutManager.setStackFromEnd(true)

        view.setLayoutManager(linearLayoutManager)
    }

    /** The send button's handler (ActionClickListener2) reads the screen through these. */
    fun getPreferences(): PreferenceStore = appPreferenceHelper

    /**
     * Returns the same presenter instance that onCreate attached to this view.
     */
    fun getViewModel(): ChatbotPresenter = presenter

    override fun bindView(view: View, element: ChatMessage) {

    }

    override fun updateView(view: View, item: ChatMessage) {

    }


}
