package ui.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.payment.ArgReceiver
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/**
 * Base for screens: every start and finish here runs the fade_in/fade_out transition.
 */
abstract class BaseActivity: BaseAppCompatActivity() {

    fun startActivityForResultSafely(activityClass: Class<out android.app.Activity>?, requestCode: Int){
        // Resolvability is checked on the intent that started this activity
        val resultIntent = this.intent
        if (resultIntent.resolveActivity(packageManager) != null) {
            val intent = Intent(this, activityClass)
            startActivityForResult(intent, requestCode)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        // Runs even when nothing was launched, so the fade still plays.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun startActivityForResultWithExtras(activityClass: Class<out android.app.Activity>?, requestCode: Int, bundle: Bundle?){
        val resultIntent = Intent(this, activityClass);
        // bundle must be non-null; a null throws before any launch is attempted.
        resultIntent.putExtras(bundle!!);
        if (resultIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(resultIntent, requestCode)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun startMainActivity(){
        val resultIntent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are finished and it
        // comes to the front.
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        if (resultIntent.resolveActivity(packageManager) != null) {
            startActivity(resultIntent);
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun startActivityChecked(activityClass: Class<out android.app.Activity>?){
        val resultIntent = Intent(this, activityClass)
        if (resultIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent(this, activityClass));
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun startActivityWithFlags(activityClass: Class<out android.app.Activity>?, int: Int, bundle: Bundle?){
        val resultIntent = Intent(this, activityClass)
        // The int replaces any flags already on the intent instead of combining with them.
        resultIntent.flags =  int
        resultIntent.putExtras(bundle!!)
        if (resultIntent.resolveActivity(packageManager) != null) {
            startActivity(resultIntent);
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }


    fun startActivityWithExtras(activityClass: Class<out android.app.Activity>?, bundle: Bundle?){
        val resultIntent = Intent(this, activityClass);
        resultIntent.putExtras(bundle!!);
        if (resultIntent.resolveActivity(packageManager) != null) {
            startActivity(resultIntent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun startActivityInNewTask(activityClass: Class<out android.app.Activity>?){
        val resultIntent = Intent(this, activityClass)
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        resultIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY;
        if (resultIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent(this, activityClass))
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Final, so subclasses cannot skip the closing fade.
     */
    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private var connectivityReceiver: ArgReceiver? = null

    /**
     * Registers an ArgReceiver for connectivity changes in place of the one a former call
     * registered; it is unregistered at destroy. The two-argument overload registers none.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        connectivityReceiver?.let { unregisterReceiver(it) }
        connectivityReceiver = ArgReceiver()
        this.registerReceiver(connectivityReceiver, filter)

    }

    override fun onDestroy() {
        connectivityReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * A missing handler shows a toast instead of crashing; the fade runs only after a successful
     * launch.
     */
    final override fun startActivity(intent: Intent) {
        try {
            super.startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Não há aplicativo instalado.", Toast.LENGTH_SHORT).show()
        }
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    final override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams) {
        super.setContentView(view, layoutParams)
    }

    /** Back to the home screen (the back label of the payment code screens). */
    fun mainActivity() = startMainActivity()

    fun openActivity(activityClass: Class<out android.app.Activity>) = startActivityChecked(activityClass)

    fun openActivityForResult(activityClass: Class<out android.app.Activity>, requestCode: Int) =
        startActivityForResultSafely(activityClass, requestCode)

    /** The payment history (PIX and boleto codes, receipts), from a payment code screen. */
    fun goPaymentHistoryDetail(id: Int) {
        startActivity(Intent().setClassName(this, "br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity"))
    }

    /** Puts a payment code (PIX copy-and-paste) on the clipboard. */
    fun copyQrCode(code: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("code", code))
        Toast.makeText(this, getString(R.string.code_copied), Toast.LENGTH_SHORT).show()
    }

    /** Shares a payment QR code image through the apps that take an image. */
    fun share(bitmap: android.graphics.Bitmap) {
        val path = android.provider.MediaStore.Images.Media.insertImage(contentResolver, bitmap, "qrcode", null)
        val intent = Intent(Intent.ACTION_SEND).setType("image/png")
        if (path != null) intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(path))
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /**
     * Member extension, callable only where a BaseActivity is in scope.
     */
    fun Activity.showToast2(message: String?, length: Int) {
        Toast.makeText(this, message, length).show()
    }

    /**
     * The view cache the screens' view lookups go through (the Kotlin view-binding plugin's
     * findCachedViewById, under the names the screens call it).
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    fun getCachedView(id: Int): View? = findViewById(id)

    /** A short message, as the purchase screens call it with the context first (the alarm's outcome). */
    fun showToast2(context: android.content.Context, message: String?, length: Int) = showToast(context, message, length)

    /** Opens a screen for a result with extras (the map purchase screen's name). */
    fun openActivityForResult(activityClass: Class<out android.app.Activity>, requestCode: Int, bundle: Bundle?) =
        startActivityForResultWithExtras(activityClass, requestCode, bundle)

    /** A toast with the given text and length. */
    fun showToast(context: android.content.Context, message: String?, length: Int) {
        Toast.makeText(context, message, length).show()
    }

    /** Opens a screen, as the new purchase screen calls it with the class (the boleto's barcode). */
    fun startActivity(activityClass: Class<out android.app.Activity>) = startActivityChecked(activityClass)
}
