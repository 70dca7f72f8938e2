/*
 * Lists the stored open purchases in a RecyclerView and acts on the buttons that each row exposes
 * through PurchaseAdapter.PurchaseListener. Each onCreateView gets a PreferenceStore from a newly
 * built app component, hands the stored labels to the adapter, and then loads openPurchases into
 * it, showing either the list or the empty-history panel. The listener methods compare the
 * purchase type without regard to case. BOLETO shares or copies its number, PIX shares the decoded
 * QR image or copies qrCodeLocation, PICPAY can only share the image, and other types are ignored.
 */
package app.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PurchaseAdapter
import app.adapters.SpacingItemDecoration
import context.ContextModule
import app.di.component.AppComponent as DaggerAppComponent
import app.model2.PaymentHistoryLabels
import app.model2.Purchase
import app.parse.PreferenceStore
import app.payment.UiHelpers
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import logging.BaseFragment

/**
 * A simple [Fragment] subclass.
 */
internal class PurchasesFragment : BaseFragment(), PurchaseAdapter.PurchaseListener {
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: PurchaseAdapter
    /**
     * Empty at construction so PurchaseAdapter can be created first; onCreateView then points this
     * field at the stored openPurchases list.
     */
    var purchases: ArrayList<Purchase> = ArrayList()
    var session: PaymentHistoryLabels = PaymentHistoryLabels()

    override fun onShare(item: Purchase) {
        if (item.type.equals("BOLETO", ignoreCase = true)) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // Shares the raw boleto number as plain text, with its dots and spaces kept.
            intent.putExtra(Intent.EXTRA_TEXT, item.number)
            intent.type = "text/plain"
            val shareIntent = Intent.createChooser(intent, resources.getText(R.string.send_to))
            startActivity(shareIntent)
        }
        else if (item.type.equals("PICPAY", ignoreCase = true) || (item.type.equals("PIX", ignoreCase = true))){
            val intent = Intent()
            intent.action = Intent.ACTION_SEND

            // Strips a PNG, JPEG or JPG data-URI prefix so decodeBase64Image receives only the
            // Base64 payload.
            val image = item.qrCodeImage.toString()
                .replace("data:image/png;base64,", "")
                .replace("data:image/jpeg;base64,", "")
                .replace("data:image/jpg;base64,", "")

            val bitmap = UiHelpers.helper.decodeBase64Image(image)

            val bitmapUri: Uri? = UiHelpers.helper.saveImageForSharing(requireContext(), bitmap)

            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
            // Lets the receiver chosen in the chooser read the content Uri placed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "image/png" // Defina o tipo MIME para imagem PNG

            val shareIntent = Intent.createChooser(intent, resources.getText(R.string.send_to))
            startActivity(shareIntent)
        }
    }

    override fun onShowReceipt(item: Purchase) {
        val bundle = Bundle()
        // The receipt URL goes into a Bundle under the key "url", and BaseFragment's
        // launchImplicitActivity starts BrowserActivity with it.
        bundle.putString("url", item.receiptUrl)
        launchImplicitActivity(BrowserActivity::class.java, bundle)
    }

    override fun onCopyCode(item: Purchase) {
        if (item.type.equals("BOLETO", ignoreCase = true)) {
            // Removes separators before copying; for example, "1234.5678 90" becomes "1234567890".
            val codBarras = item.number.toString().replace(".", "").replace(" ", "")
            val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Código copiado!", codBarras)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        }
        else if (item.type.equals("PIX", ignoreCase = true)){
            // Only the qrCodeLocation text is copied, since the QR image is used only by onShare.
            val pixCopiaECola = item.qrCodeLocation.toString()
            val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Código copiado!", pixCopiaECola)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab_purchases, container, false)
        if (activity is MainActivity) {
            val activity = activity as MainActivity
        } else if (activity is PaymentHistoryActivity) {
            val activity = activity as PaymentHistoryActivity
        }
        val daggerAppBikeServiceComponent =
            DaggerAppComponent.builder()
                .contextModule(ContextModule(context))
                .build()
        appPreferenceHelper = daggerAppBikeServiceComponent.preferenceStore
        // The labels are settled before the adapter is built, because the adapter keeps the
        // session it receives and later changes to this field would not reach it.
        appPreferenceHelper.paymentHistory?.historialPaymentResponse?.historial?.layout?.let { session = it }
        adapter = PurchaseAdapter(requireActivity(), purchases, session, this)
        recyclerView = rootView.findViewById(R.id.rv_purchases)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(20))
        // If openPurchases is null, nothing below runs, and the list and the empty panel keep
        // their layout visibility.
        appPreferenceHelper.paymentHistory?.historialPaymentResponse?.historial?.openPurchases?.let {
            purchases = it
            if (purchases.isNotEmpty()) {
                rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility =
                    View.GONE
                recyclerView.visibility = View.VISIBLE
                // purchases now points at the stored list, so the rows are replaced in the list
                // that getPurchases returns and redrawn with notifyDataSetChanged.
                adapter.getPurchases().clear()
                adapter.getPurchases().addAll(purchases)
                adapter.notifyDataSetChanged()
            } else {
                recyclerView.visibility = View.GONE
                rootView.findViewById<ConstraintLayout>(R.id.cl_without_history).visibility =
                    View.VISIBLE
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
