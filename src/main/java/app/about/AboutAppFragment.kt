/*
 * Shows an about screen built from the fragment_about_app layout. onCreateView inflates the
 * layout, gets a PreferenceStore from a newly built AppComponent and writes the installed version
 * into the footer. onViewCreated then fills the views from that store: the screen-language entry
 * named HOME supplies the description, and the configuration supplies the logo URL, contact fields
 * and term flag. Each contact view is shown only when its value is present, and each gets a click
 * listener built with this fragment and an integer argument. The injection in onCreateView must
 * run first, because onViewCreated reads the lateinit store.
 */
package app.about

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import br.com.renvavex.bikevitoria.R

import app.di.component.AppComponent as DaggerAppComponent

import context.ContextModule

import com.squareup.picasso.Picasso

import app.model2.ClickHandler
import app.model2.ClickHandler2
import app.parse.PreferenceStore
import app.ui.listeners2.ClickDispatcher
import logging.BaseFragment

class AboutAppFragment : BaseFragment() {

    /**
     * Set by injectComponents during onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Shows textView with value as its text only when value is non-null and non-empty; for null or
     * "" the view becomes GONE and takes no layout space.
     */
    fun setTextOrHide(textView: TextView, value: String?) {
        if (!value.isNullOrEmpty()) {
            textView.visibility = View.VISIBLE
            textView.text = value
        } else {
            textView.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_about_app, container, false)

        injectComponents()

        try {
            val versionTextView = view.findViewById(R.id.text_view_version) as TextView
            // When the fragment has no activity, the safe calls give null and the footer is
            // formatted with a null version name instead of failing.
            val pInfo = activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)

            versionTextView.text = getString(R.string.footer, pInfo?.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return view
    }

    private fun injectComponents() {
        val dataModule = DaggerAppComponent.builder().contextModule(ContextModule(context)).build()
        appPreferenceHelper = dataModule.preferenceStore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes the first entry named HOME; with a null list or no match, tv_description keeps its
        // layout text.
        val description = appPreferenceHelper.screenLanguages?.firstOrNull{ it.name == "HOME" }

        description?.let {
            requireView().findViewById<TextView>(R.id.tv_description).text = it.description
        }

        val configuration = appPreferenceHelper.configuration

        configuration.logoUrl?.let { logoUrl ->
            // fails fast if the fragment is no longer attached
            requireContext()
            val ivLogoProject = requireView().findViewById<ImageView>(R.id.iv_logo_project)

            if (logoUrl != null) {
                if (logoUrl.isNotEmpty()) {
                    try {
                        // Any load error is swallowed, leaving the logo view as the layout defines
                        // it.
                        Picasso.get().load(logoUrl).into(ivLogoProject, null);
                    } catch (e: Exception) {
                    }
                }
            }
        }


        setTextOrHide(requireView().findViewById(R.id.btn_email), configuration.email)
        setTextOrHide(requireView().findViewById(R.id.btn_phone), configuration.phone)
        setTextOrHide(requireView().findViewById(R.id.btn_facebook), configuration.facebook)
        setTextOrHide(requireView().findViewById(R.id.btn_twitter), configuration.twitter)
        setTextOrHide(requireView().findViewById(R.id.tv_url), configuration.url)

        requireView().findViewById<TextView>(R.id.btn_contact_us).text = resources.getString(R.string.contact_us)
        // Listeners are attached even to views hidden above, but a GONE view cannot be clicked.
        requireView().findViewById<View>(R.id.tv_url).setOnClickListener(FirstLinkClickListener(this, 0))
        requireView().findViewById<View>(R.id.btn_facebook).setOnClickListener(SecondLinkClickListener(this, 0))
        requireView().findViewById<View>(R.id.btn_twitter).setOnClickListener(ClickHandler2(this, 18))
        requireView().findViewById<View>(R.id.btn_phone).setOnClickListener(ClickHandler(this, 17))
        requireView().findViewById<View>(R.id.btn_email).setOnClickListener(ClickDispatcher(this, 15))

        requireView().findViewById<View>(R.id.tv_term).setOnClickListener(FirstLinkClickListener(this, 1))
        // Hides the term link only for a non-null empty term; a null term evaluates as null ==
        // true, which is false, so the link stays visible.
        if (configuration.term?.isEmpty() == true) {
            requireView().findViewById<View>(R.id.tv_term).visibility = View.GONE
        }
        requireView().findViewById<View>(R.id.btn_contact_us).setOnClickListener(SecondLinkClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val ZERO = 0
    }
}
