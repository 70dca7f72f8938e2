/*
 * Builds the main menu screen. onCreateView inflates the layout and gets the preference store from
 * a newly built component. onViewCreated builds the full option catalogue, copies into items only
 * the entries allowed for the stored user type and the app flavor, and binds them to a
 * RecyclerView through OptionAdapter. Taps come back through onItemClick, which uses the option id
 * to open a fragment or start an activity. onResume refreshes the profile picture from a Base64
 * image on the stored user or from a file path kept in shared preferences.
 */
package app.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.vehicle.RegisterTabsFragment
import app.ui.listeners.WalletTabsFragment
import app.history.TabHistoryFragment
import deleteaccount.ProfileFragment
import app.notifications.NotificationTabsFragment
import app.about.AboutFragment
import app.adapters.OptionAdapter
import app.binding.ViewBinder
import app.model2.Option
import app.model2.User2
import app.parse.PreferenceStore
import app.payment.Constants
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import app.imageloader.ImageLoader
import logging.BaseFragment
import app.city.FlavorHelper as AppHelper
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule

class MainMenuFragment : BaseFragment(), ViewBinder<Option> {

    /**
     * Options actually shown, a subset of menuOptions rebuilt in onViewCreated.
     */
    private val items = ArrayList<Option>()
    private lateinit var rootView: View
    /**
     * Assigned only when a stored user exists; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user: User2
    private lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Full catalogue in which each option's id equals its position, so one number serves both as
     * an index here and as a case in onItemClick.
     */
    private var menuOptions = ArrayList<Option>()
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The log-out (ClickDispatcher case 27) clears the session through this store. */
    fun getPreferences() = appPreferenceHelper

    /**
     * Dispatches on the option id, not the position in items. With the default-flavor list [3, 1,
     * 8], tapping the second row hits case 1. Ids with no case do nothing.
     */
    override fun onItemClick(view: View?, item: Option) {
        when (item.id) {
            DEFAULT_INDEX -> openFragment(RegisterTabsFragment(), "TabVehicleFragment")
            1 -> openFragment(WalletTabsFragment(), "TabWalletFragment")
            2 -> openFragment(TabHistoryFragment(), "TabHistoryFragment")
            3 -> openFragment(ProfileFragment(), "ProfileFragment")
            4 -> openFragment(NotificationTabsFragment(), "TabNotificationFragment")
            5 -> launchActivity(ChatBotActivity::class.java)
            6 -> {
                // The incident URL from the stored configuration goes to the browser activity as
                // "url", with needPermission set to true.
                val configUrl = appPreferenceHelper.configuration.incident
                val bundle = Bundle()
                bundle.putString("url", configUrl)
                bundle.putBoolean("needPermission", true)
                launchImplicitActivity(BrowserActivity::class.java, bundle)
            }
            7 -> {
                val bundle = Bundle()
                launchImplicitActivityForResult(
                    ElderlyActivity::class.java,
                    Constants.MIN_CODE_LENGTH,
                    bundle
                )
            }
            8 -> openFragment(AboutFragment())
            9 -> openFragment(WalletTabsFragment(), "TabWalletFragment")
            // Starts the selfie flow with request code 111 only when a stored user exists and its
            // selfieValidation has required equal to true. A null user, a null validation, or
            // required false or null does nothing.
            10 -> {
                val user = appPreferenceHelper.user
                if(user != null) {
                    val result = user.selfieValidation
                    if (result != null) {
                        if (result.required == true)
                            launchActivityForResult(SelfieActivity::class.java, 111)
                    }
                }
            }

        }
    }

    /**
     * Each index must lie in 0..10, the bounds of menuOptions, or the lookup throws
     * IndexOutOfBoundsException. A repeated index adds the entry twice.
     */
    private fun addItemsByIndex(indexOptions: ArrayList<Int>) {
        indexOptions.forEach {
            items.add(menuOptions[it])
        }
    }

    /**
     * The store must be set here because onViewCreated and onResume run later in the lifecycle and
     * read this lateinit field.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_renvavex, container, false)
        val appComponent = DaggerAppComponent.builder().contextModule(ContextModule(context)).build()
        appPreferenceHelper = appComponent.preferenceHelper()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        var imageProfile = ""

        val image64Decoder: String? = appPreferenceHelper.user?.imageBase64

       // With no Base64 image on the user, falls back to a file path saved under
       // PREF_KEY_IMAGE_PROFILE. An empty path leaves the view untouched.
       if (image64Decoder.isNullOrEmpty()){
            imageProfile = appPreferenceHelper.prefs.getString("PREF_KEY_IMAGE_PROFILE", "").toString()
           val img = requireView().findViewById<CircleImageView>(R.id.iv_profile)
           if (imageProfile.isNotEmpty()){
               // The file is center-cropped and resized to 100 by 100 without scaling up. A
               // broken-image drawable is shown if loading fails.
               ImageLoader.get().load(Uri.fromFile(File(imageProfile))).apply { centerCrop() }.apply {
                   onlyScaleDown()
               }.apply {
                   resize(100,100)
               }.apply {
                   error(R.drawable.ic_broken_image_black_24dp)
               }.into(img, null)
           }
        }else{
            // The stored image is a data URI; only the part after the comma is Base64
            imageProfile = image64Decoder.substring(image64Decoder.indexOf(",") + 1)
            val imgDecode = Base64.decode(imageProfile, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image, and
            // setImageBitmap then receives null.
            val decodedByte: Bitmap? = BitmapFactory.decodeByteArray(imgDecode, 0, imgDecode.size)
            rootView.findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(decodedByte)
       }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        val listener = activity as MainActivity
        requireView().findViewById<CircleImageView>(R.id.iv_profile).setOnClickListener {
            openFragment(ProfileFragment(), "ProfileFragment")
        }
        requireView().findViewById<ConstraintLayout>(R.id.ll_perfil).setOnClickListener {
            openFragment(ProfileFragment(), "ProfileFragment")
        }
        val optionsList = requireView().findViewById<RecyclerView>(R.id.rv_list)
        val vehicles = getString(R.string.veiculos_option)
        val tollWallet = getString(R.string.carteira_option)
        val tollHistory = getString(R.string.historico_option)
        val profile = getString(R.string.perfil_option)
        val notification = getString(R.string.notificacoes_option)
        val chatBot = getString(R.string.chat_option)
        val attendance = getString(R.string.fala_conosco_option)
        val eldery = getString(R.string.idoso_option)
        // The flavor matched by isZaeSaoJoseDosCampos gets its own about title.
        val aboutTt = if (AppHelper.isZaeSaoJoseDosCampos()) getString(R.string.sobre_option_eysa) else getString(
                R.string.sobre_option
            )
        val cardsTitle = getString(R.string.cartoes)
        val selfieTitle = getString(R.string.validar_selfie)

        menuOptions = mutableListOf(
            Option(R.drawable.ic_veiculo, DEFAULT_INDEX, vehicles, ""),
            Option(R.drawable.ic_nav_carteira, 1, tollWallet, ""),
            Option(R.drawable.ic_historico, 2, tollHistory, ""),
            Option(R.drawable.ic_nav_perfil, 3, profile, ""),
            Option(R.drawable.ic_notificacao, 4, notification, ""),
            Option(R.drawable.ic_attendance, 5, chatBot),
            Option(R.drawable.ic_attendance, 6, attendance, ""),
            Option(R.drawable.ic_idoso, 7, eldery, ""),
            Option(R.drawable.ic_nav_sobre, 8, aboutTt, ""),
            Option(R.drawable.ic_cartoes_option, 9, cardsTitle, ""),
            Option(R.drawable.ic_camera, 10, selfieTitle, "",selectedID = "1")
        ) as ArrayList<Option>
        // items is a field that outlives the view, so without this clear a recreated view would
        // append a second copy of the entries.
        items.clear()

        val id = appPreferenceHelper.user?.userType

        id?.toInt()
        // Menu entries shown depend on the user type and the app flavor
        if (appPreferenceHelper.user?.userType?.toInt() == 2) {
            // Users of type 2 see only profile and about, whatever the flavor.
            addItemsByIndex(arrayListOf(3, 8))
        } else {
            when {
                AppHelper.isZaeSaoJoseDosCampos() -> {
                    addItemsByIndex(arrayListOf(8))
                }
                AppHelper.isBicicletar() || AppHelper.isBikeBh() || AppHelper.isBikeSantos() || AppHelper.isBikeVitoria() || AppHelper.isMarica() || AppHelper.isUfjf() -> {
                    // These flavors show cards (9) in place of the wallet (1), giving profile,
                    // cards, about.
                    addItemsByIndex(arrayListOf(3, 9, 8))
                }
                else -> {
                    // All other flavors show profile, wallet, about.
                    addItemsByIndex(arrayListOf(3, 1, 8))
                }
            }
        }
        optionsList.adapter = OptionAdapter(items, requireContext(), this)
        optionsList.setHasFixedSize(true)
        optionsList.layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            // Logging out goes through a dialog shown in the child fragment manager.
            val signOutAfresh = FragmentFactoryUtils.newSignOutAfreshDialogFragment()
            signOutAfresh.show(childFragmentManager, null)
        }

        // user is set only when a stored user exists, so the name is read from the store (none
        // while no user is stored yet).
        appPreferenceHelper.user?.let {
            user = it
        }
        // The store is reloaded before the name is read, so the label shows the store's state
        // after the reload. A missing user leaves the label empty.
        appPreferenceHelper.reload()
        appPreferenceHelper.user
        requireView().findViewById<TextView>(R.id.name_profile).text = appPreferenceHelper.user?.name


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
