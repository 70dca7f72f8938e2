/*
 * Shows project information in the same fragment_about_app layout that AboutAppFragment uses, and
 * follows the same lifecycle. onCreateView inflates the layout, injects the PreferenceStore and
 * writes the version footer, and onViewCreated fills the views. Here the description comes from
 * the screen-language entry named HOME_PROJECT, and the logo, contact values and term flag come
 * from the project-prefixed configuration fields. Click listeners receive this fragment plus an
 * integer: tv_url and tv_term share ThirdLinkClickListener, and btn_facebook and btn_contact_us
 * share FourthLinkClickListener, each with different arguments.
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

import app.clicks.ClickDispatcher
import app.model2.ActionClickListener
import app.model2.ClickHandler2
import app.parse.PreferenceStore
import logging.BaseFragment

class ProjectInfoFragment : BaseFragment() {

    /**
     * Assigned in onCreateView through injectComponents so that onViewCreated can read it; any
     * earlier access throws.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * For example, a null or empty projectPhone makes btn_phone GONE, while "123" makes it VISIBLE
     * with that text.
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
            // A missing activity yields a null version name in the footer format instead of an
            // exception.
            val pInfo = activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)

            versionTextView.text = getString(R.string.footer, pInfo?.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return view
    }

    private fun injectComponents() {
        // Builds a new AppComponent on every call instead of reusing one.
        val dataModule = DaggerAppComponent.builder().contextModule(ContextModule(context)).build()
        appPreferenceHelper = dataModule.preferenceStore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null list or no HOME_PROJECT entry, tv_description is left unchanged.
        val descripition = appPreferenceHelper.screenLanguages?.firstOrNull{ it.name == "HOME_PROJECT" }

        descripition?.let {
            requireView().findViewById<TextView>(R.id.tv_description).text = it.description
        }


        val configuration = appPreferenceHelper.configuration

        configuration.projectLogoUrl?.let { logoUrl ->
            // fails fast if the fragment is no longer attached
            requireContext()
            val ivLogoProject = requireView().findViewById<ImageView>(R.id.iv_logo_project)

            logoUrl?.let {
                if (it.isNotEmpty()) {
                    try {
                        // Empty URLs are skipped above, and load errors are caught and ignored.
                        Picasso.get().load(logoUrl).into(ivLogoProject, null);
                    } catch (e: Exception) {
                    }
                }
            }
        }


        setTextOrHide(requireView().findViewById(R.id.btn_email), configuration.projectEmail)
        setTextOrHide(requireView().findViewById(R.id.btn_phone), configuration.projectPhone)
        setTextOrHide(requireView().findViewById(R.id.btn_facebook), configuration.projectFacebook)
        setTextOrHide(requireView().findViewById(R.id.btn_twitter), configuration.projectTwitter)
        setTextOrHide(requireView().findViewById(R.id.tv_url), configuration.projectUrl)

        requireView().findViewById<TextView>(R.id.btn_contact_us).text = resources.getString(R.string.contact_us)
        requireView().findViewById<View>(R.id.tv_url).setOnClickListener(ThirdLinkClickListener(this, 0))
        requireView().findViewById<View>(R.id.btn_facebook).setOnClickListener(FourthLinkClickListener(this, 0))
        // Twitter, phone and email get listeners from three separate classes, each constructed
        // with this fragment and its own integer.
        requireView().findViewById<View>(R.id.btn_twitter).setOnClickListener(ActionClickListener(this, 17))
        requireView().findViewById<View>(R.id.btn_phone).setOnClickListener(ClickDispatcher(this, 18))
        requireView().findViewById<View>(R.id.btn_email).setOnClickListener(ClickHandler2(this, 19))

        requireView().findViewById<View>(R.id.tv_term).setOnClickListener(ThirdLinkClickListener(this, 1))
        // Unlike setTextOrHide, only a non-null empty projectTerm hides the link; a null value
        // leaves it visible.
        if (configuration.projectTerm?.isEmpty() == true) {
            requireView().findViewById<View>(R.id.tv_term).visibility = View.GONE
        }
        // Shares FourthLinkClickListener with btn_facebook, but with argument 1 instead of 0.
        requireView().findViewById<View>(R.id.btn_contact_us).setOnClickListener(FourthLinkClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
