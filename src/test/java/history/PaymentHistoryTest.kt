/*
 * Tests PaymentHistoryActivity against the StubServer. setUp creates an account and stores its
 * token under both token keys of the renvavex_pref preferences before any screen opens. generate
 * replays an earlier ws36 or ws66 call for a product. rows switches the ViewPager to a page,
 * waits, and lays out that page's list so its rows exist. One test reaches the screen from the
 * splash through the credits purchase and the PIX screen; the other opens it directly after
 * marking a charge paid on the server.
 */
package history

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.StubServer
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import app.payment.BuyCreditsTest
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppStart
import java.time.Duration

/**
 * The payment history (ws62) splits the PIX and boleto charges the user generated into open and
 * paid tabs; an open boleto's code is copied, a paid one's receipt opens in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryTest {

    private val server: StubServer get() = AppStart.server()

    private lateinit var account: backend.State.Account

    @Before
    fun setUp() {
        server.state()
        testutil.AppStart.session("hist-test")
        account = server.state().createAccount("Lia Paga", "2798${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@x.com", "senha1")
        // commit writes synchronously, unlike apply, so both tokens are stored before the first
        // screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
            .putString("PREF_KEY_USER_TOKEN", account.accessToken).putString("PREF_KEY_ACCESS_TOKEN", account.accessToken).commit()
    }

    /** A PIX or boleto generated earlier in the purchase screens. */
    private fun generate(ws: String, product: String) {
        // The form is fixed to these four fields. The server's answer is read only so the call
        // completes.
        val form = mapOf("wsMethod" to ws, "sessionId" to "hist-test", "userToken" to account.accessToken, "productToken" to product)
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val c = URL(server.url() + "getRequest.aspx").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        c.inputStream.use { it.readBytes() }
    }

    private fun idle() = AppStart.idle(Duration.ofSeconds(1))

    private fun rows(screen: PaymentHistoryActivity, page: Int): RecyclerView {
        // Setting currentItem and idling lets the pager create that page's fragment before it is
        // looked up.
        screen.findViewById<ViewPager>(R.id.vp_container).currentItem = page
        idle()
        // Indexing the fragment list by page number relies on the manager listing the pager's
        // pages in order, with no other fragment before them.
        val list = screen.supportFragmentManager.fragments[page].requireView().findViewById<RecyclerView>(R.id.rv_purchases)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** From the start: a PIX bought on the credits screen is listed open; its row copies its code and shares its QR code picture. */
    @Test
    fun pixRowFromThePurchaseCopiesItsCodeAndSharesItsPicture() {
        // Starts from the splash and follows on to MainActivity, so the purchase runs through the
        // app's own screens.
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val confirm = BuyCreditsTest.confirmScreen(main)
        BuyCreditsTest.choose(confirm) { it.findViewById<View>(R.id.cl_pix).performClick() }
        BuyCreditsTest.buy(confirm)
        val pix = AppStart.follow(confirm, PixActivity::class.java)
        pix.findViewById<View>(R.id.bt_copy_paste).performClick()
        // Keeps the code copied on the PIX screen, to compare with the one the history row copies.
        val code = pix.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        pix.findViewById<View>(R.id.tv_payment_history).performClick()
        val screen = AppStart.follow(pix, PaymentHistoryActivity::class.java)

        // Page 0 lists open charges, and the PIX just bought must be its first row.
        val row = rows(screen, 0).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.tv_copy_code).performClick()
        assertEquals(code, screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        row.findViewById<View>(R.id.tv_share).performClick()
        // Sharing starts a chooser that wraps the send intent, and the picture travels in that
        // inner intent as EXTRA_STREAM.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val picture = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picture's URI must belong to the app's provider, whose authority is the
        // content_provider string.
        assertEquals(screen.getString(R.string.content_provider), picture.authority)
        // Opening and decoding the stream shows that the URI resolves to a readable image.
        assertNotNull(BitmapFactory.decodeStream(screen.contentResolver.openInputStream(picture)))
    }

    @Test
    fun openBoletoCodeIsCopiedAndPaidPixOpensItsReceipt() {
        // Creates a ws36 charge for BIKE_MONTH and a ws66 charge for BIKE_DAY. Only the last one,
        // taken as pix, is marked paid, leaving one charge on each page.
        generate("ws36", "BIKE_MONTH")
        generate("ws66", "BIKE_DAY")
        val pix = server.state().lastCharge()
        server.state().markPaid(pix.id)

        val screen = Robolectric.buildActivity(PaymentHistoryActivity::class.java).setup().get()
        idle()
        assertEquals("Pagamentos", screen.findViewById<TextView>(R.id.tv_title).text.toString())

        val open = rows(screen, 0)
        assertEquals(1, open.adapter!!.itemCount)
        val boleto = open.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Aguardando pagamento", boleto.findViewById<TextView>(R.id.tv_status).text.toString())
        val line = boleto.findViewById<TextView>(R.id.tv_billet_number).text.toString()
        boleto.findViewById<View>(R.id.tv_copy_code).performClick()
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The clipboard gets the shown line with its dots and spaces removed: "1234.5 678" would
        // be copied as "12345678".
        assertEquals(line.replace(".", "").replace(" ", ""), clip)

        val paid = rows(screen, 1)
        assertEquals(1, paid.adapter!!.itemCount)
        paid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_show_receipt).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        // The receipt URL is built from the server URL and the paid charge's id.
        assertEquals(server.url() + "pay.aspx?charge=" + pix.id, next.getStringExtra("url"))
    }
}
