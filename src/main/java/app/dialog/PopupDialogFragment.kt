/*
 * Shows a full-screen, untitled dialog with a transparent background, holding an image loaded by
 * Picasso from the popup URL in the preference store, plus a close button. onViewCreated builds an
 * AppComponent to get that store, so getAppPreferenceHelper throws if called before onViewCreated
 * has run. The close button gets a ClickDispatcher and the image gets an ActionClickListener, each
 * made from this fragment and 20.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import br.com.renvavex.bikevitoria.R
import app.parse.PreferenceStore
import app.ui.listeners2.ClickDispatcher
import app.model2.ActionClickListener
import com.squareup.picasso.Picasso
import app.di.component.AppComponent
import context.ContextModule

class PopupDialogFragment: DialogFragment() {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  private lateinit var appPreferenceHelper: PreferenceStore

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_dialog_popup, container)
    // This runs before the dialog's content is set, since a window feature can only be requested
    // before that.
    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    return view
  }

  override fun onStart() {
    super.onStart()
    // The layout is set in onStart, when the dialog's window exists, so the size given here makes
    // it fill the screen.
    dialog?.let { it.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val context = dialog?.context
    val appComponent = AppComponent.builder()
      .contextModule(ContextModule(activity))
      .build()

    appPreferenceHelper = appComponent.preferenceStore
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val popup = getAppPreferenceHelper().getPopUp()
    // url is null when no popup is stored.
    val url = popup?.url
    requireView().findViewById<Button>(R.id.bt_close)?.setOnClickListener(ClickDispatcher(this, 20))

    Picasso.get().load(url)
      .into(requireView().findViewById<ImageView>(R.id.iv_url), null)
     requireView().findViewById<ImageView>(R.id.iv_url)?.setOnClickListener(ActionClickListener(
       this, 20))


  }
  fun getAppPreferenceHelper(): PreferenceStore {
    return appPreferenceHelper
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
