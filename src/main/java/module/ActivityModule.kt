/*
 * Supplies the map purchase screen's presenters and its preference helper. Every provider builds a
 * new object on each call, so nothing is cached or shared between calls, and the wrapped app
 * presenters get fresh interactors. Only the preference helper uses the activity this module
 * holds.
 */
package module

import android.app.Activity
import app.auth.LoginInteractorImpl as BoletoInteractor
import app.auth.LoginPresenterImpl as BoletoPresenterImpl
import app.auth.ProfileInteractorImpl
import app.auth.ProfilePresenterImpl
import app.interactor.RequestInteractor
import app.interactor.RequestPresenter
import app.login.LoginInteractorImpl
import app.login.LoginPresenterImpl
import buyrate.BuyRatePresenter
import buyrate.ParkingPresenter
import buyrate.SessionPresenter
import payment.BoletoPresenter
import payment.DebitPresenter
import preferences.AppPreferenceHelper
import rate.RatePresenter
import session.SessionPresenterImpl

/** What the map purchase screen is given: its presenters over the app's own, and the stored session. */
class ActivityModule(private val activity: Activity) {

    fun provideBuyRatePresenter() = BuyRatePresenter()

    fun provideDebitPresenter() = DebitPresenter(ProfilePresenterImpl(ProfileInteractorImpl()))

    /**
     * BoletoPresenterImpl and BoletoInteractor are import aliases of app.auth's login presenter
     * and interactor.
     */
    fun provideBoletoPresenter() = BoletoPresenter(BoletoPresenterImpl(BoletoInteractor()))

    fun provideRatePresenter() = RatePresenter(LoginPresenterImpl(LoginInteractorImpl()))

    fun provideParkingPresenter() = ParkingPresenter(RequestPresenter(RequestInteractor()))

    fun provideAppPreferenceHelper() = AppPreferenceHelper(activity)

    fun provideSessionPresenter() = SessionPresenter(SessionPresenterImpl())
}
