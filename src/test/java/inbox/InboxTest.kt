/*
 * Checks the message inbox against accounts seeded on the stub server. The first test seeds a WEB
 * message and a plain one, starts logged in and builds MessageActivity. It then checks the list
 * size, the bold style of unread rows, the browser intent and read flag after a tap, and that a
 * removed row is gone from both the list and PreferenceStore. Finally it swaps
 * NotificationTabsFragment into MainActivity and expects the same reduced count. The second test
 * seeds a POPUP message and waits for Picasso to load the popup's picture before tapping the
 * picture and closing the dialog.
 */
package inbox

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import app.notifications.MessageInboxFragment
import app.notifications.NotificationTabsFragment
import app.dialog.PopupDialogFragment
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * The inbox the info call (ws4) stored at the start lists the user's messages; tapping one acts
 * on it (a WEB message opens the in-app browser on its url) and marks it read on the server (ws67);
 * the remove button drops a message from the list and the store; the menu's notifications tab lists the same.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    /**
     * Measures and lays out the list at 1080 by 1920 on every call, so rows rebound after a change
     * can be read. The list is returned so the caller can chain on it.
     */
    private fun rows(activity: MessageActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun tappingAMessageOpensItsPageAndMarksItReadAndRemoveDropsOne() {
        val state = AppStart.state()
        val account = state.createAccount("Diana Reis", "27988881001", "diana@example.com", "segredo1")
        val help = state.sendMessage(account, "Ajuda", "Veja como usar os passes", "WEB", AppStart.server().url() + "pagina.aspx?nome=ajuda")
        val promo = state.sendMessage(account, "Promoção", "Créditos em dobro hoje")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)

        val activity = Robolectric.buildActivity(MessageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MessageActivity::class.java)).setup().get()
        // Lets the activity finish loading and binding the list before any row is read.
        AppStart.idle(Duration.ofSeconds(1))
        var list = rows(activity)
        assertEquals(account.messages.size, list.adapter!!.itemCount)
        // The row index is taken to equal the message's index in account.messages. getChildAt
        // counts from the top and the list is not scrolled, so this relies on the list keeping the
        // server's order and on all rows fitting on screen.
        val at = account.messages.indexOf(help)
        val first = list.getChildAt(at)
        val text = first.findViewById<TextView>(R.id.tv_message_left)
        assertEquals("Veja como usar os passes", text.text.toString())
        // An unread message is shown bold. A null typeface counts as NORMAL, so a row without a
        // typeface fails this check.
        assertEquals(Typeface.BOLD, text.typeface?.style ?: Typeface.NORMAL)

        first.findViewById<View>(R.id.cl_inbox_message).performClick()
        AppStart.idle(Duration.ofSeconds(1))

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals(help.url, page.getStringExtra("url"))
        // read is the stub server's flag, and it is set only when the app reports the message read
        // (ws67).
        assertTrue("server marked it read", help.read)
        assertFalse(promo.read)
        // The list is laid out again so the row rebinds with the read style. A null typeface
        // counts as not bold.
        list = rows(activity)
        assertFalse(list.getChildAt(at).findViewById<TextView>(R.id.tv_message_left).typeface?.isBold ?: false)

        list.getChildAt(account.messages.indexOf(promo)).findViewById<View>(R.id.ib_remove).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        // One row fewer than the server's messages: the remove drops the message on the device,
        // but account.messages still has it.
        assertEquals(account.messages.size - 1, rows(activity).adapter!!.itemCount)
        // The stored inbox has lost the removed message and keeps the help message with read set
        // to true.
        val stored = app.parse.PreferenceStore(activity).getInboxMessages()
        assertFalse(stored.any { it.inboxToken == promo.token })
        assertEquals(true, stored.first { it.inboxToken == help.token }.read)

        // the menu's notifications entry (id 4) shows the same stored inbox in its tab
        val tabs = NotificationTabsFragment()
        // The tabs are shown in R.id.content through the activity's own fragment manager,
        // replacing whatever that area held.
        main.supportFragmentManager.beginTransaction().replace(R.id.content, tabs).commit()
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals("Avisos", (tabs.tabLayout!!.getTabAt(0)!!.customView as TextView).text.toString())
        // The inbox page is looked up in the activity's fragment manager, and single() fails
        // unless there is exactly one.
        val inboxTab = main.supportFragmentManager.fragments.filterIsInstance<MessageInboxFragment>().single()
        assertEquals(account.messages.size - 1, inboxTab.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
    }

    /** A POPUP message opens the popup with the server's picture; the picture opens its page, the close button closes it. */
    @Test
    fun aPopupMessageShowsTheServersPictureThatOpensItsPage() {
        // Android starts the manifest's providers with the app (Picasso's gives it its context); Robolectric on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val state = AppStart.state()
        val account = state.createAccount("Otto Reis", "27988881002", "otto@example.com", "segredo1")
        // The message's own url is empty, so the picture's page checked below comes from the
        // server.
        val news = state.sendMessage(account, "Novidade", "Toque para ver a novidade", "POPUP", "")
        AppStart.loggedIn(account)
        AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MessageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MessageActivity::class.java)).setup().get()
        AppStart.idle(Duration.ofSeconds(1))

        rows(activity).getChildAt(account.messages.indexOf(news)).findViewById<View>(R.id.cl_inbox_message).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        // The popup is looked up by the tag "dialog", and the cast fails if a fragment of another
        // type holds that tag.
        val popup = activity.supportFragmentManager.findFragmentByTag("dialog") as PopupDialogFragment
        val picture = popup.requireView().findViewById<ImageView>(R.id.iv_url)
        // Picasso loads off the main thread, so this polls up to 100 times. Each round sleeps 30
        // ms of real time and idles the main looper for 100 ms, and the loop stops as soon as a
        // drawable is set.
        for (i in 0 until 100) { if (picture.drawable != null) break; Thread.sleep(30); AppStart.idle(Duration.ofMillis(100)) }
        assertNotNull("the server's picture is shown", picture.drawable)

        picture.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals(AppStart.server().url() + "pagina.aspx?nome=projeto", page.getStringExtra("url"))
        // Closing removes the fragment, so the tag lookup then returns null.
        popup.requireView().findViewById<View>(R.id.bt_close).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
    }
}
