/*
 * Redeems a coupon by scanning it, under Robolectric, starting from the Uso tab's promo code tile.
 * The scan helper runs one full round: it taps the QR button, builds the scanner from the recorded
 * intent, feeds it a decoded result, and returns the scanner's result to the promo screen. The
 * test scans the same code twice and checks the account balance in the AppStart state after each
 * scan. It then reads the refusal dialog's texts through the texts helper.
 */
package app.payment

import android.app.Activity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * Scanned coupon: the promo screen's QR button (ClickDispatcher case 13) opens the coupon scanner, which
 * hands the code it read back to the promo screen, which redeems it (ws45); the code credits once, and scanning
 * it again shows the server's refusal.
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeCupomTest {

    /**
     * Runs one scan round and idles for a second so that the redeem call triggered by the result
     * can finish.
     */
    private fun scan(promo: PromotionalCodeActivity, code: String) {
        promo.findViewById<android.view.View>(br.com.renvavex.bikevitoria.R.id.bt_qrcode).performClick()
        val started = shadowOf(promo).nextStartedActivityForResult
        // The intent must target the scanner and use REQUEST_CODE_PAY, the request code the promo
        // screen expects back.
        assertEquals(listOf(QrCodeCupomActivity::class.java.name, Constants.REQUEST_CODE_PAY), listOf(started.intent.component!!.className, started.requestCode))
        val scanner = Robolectric.buildActivity(QrCodeCupomActivity::class.java, started.intent).setup().get()
        // handleResult receives a ZXing Result holding only the code text and the QR_CODE format,
        // as if the camera had decoded it.
        scanner.handleResult(Result(code, null, null, BarcodeFormat.QR_CODE))
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        shadowOf(promo).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        AppStart.idle(Duration.ofSeconds(1))
    }

    /**
     * Collects the text of every TextView under a view, searching nested ViewGroups depth first.
     * Buttons are TextViews, so their labels are collected too.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun scannedCouponCreditsOnceThenIsRefused() {
        val account = AppStart.state().createAccount("Duda Cupom", "27966661234", "duda@cupom.com", "segredo1")
        // The code credits 2500 cents, which the first scan must add to the balance.
        AppStart.state().addPromoCode("CUPOM25", 2500)
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        AppStart.usageTile(main, 6)   // the Uso tab's promo code tile
        val next = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(PromotionalCodeActivity::class.java.name, next.component!!.className)
        // The promo screen is built with window focus given, as a screen the user is looking at
        // would have.
        val promo = Robolectric.buildActivity(PromotionalCodeActivity::class.java, next).setup().windowFocusChanged(true).get()

        scan(promo, "CUPOM25")
        assertEquals(2500L, AppStart.state().account("duda@cupom.com").balanceCents.toLong())

        scan(promo, "CUPOM25")
        // The second scan leaves the balance unchanged.
        assertEquals(2500L, AppStart.state().account("duda@cupom.com").balanceCents.toLong())
        // The refusal appears as the most recent dialog, and its message must name the code.
        val refusal = ShadowDialog.getLatestDialog()
        assertTrue(refusal.isShowing)
        assertTrue(texts(refusal.window!!.decorView).any { it.contains("Você já usou o código CUPOM25") })
    }
}
