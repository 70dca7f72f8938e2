/*
 * Assembles a screen's dependencies by hand from an ActivityModule. builder() returns a Builder,
 * activityModule stores the module, and build throws IllegalStateException if none was set. inject
 * then copies one value from each of seven provider methods into the purchase screen's fields.
 */
package di

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import module.ActivityModule

/** The screen component (as Dagger would generate it from ActivityModule): fills the screen's @Inject fields. */
class DaggerActivityComponent private constructor(private val module: ActivityModule) {

    /**
     * Every provider is called again on each injection; whether instances are shared between calls
     * depends on the module.
     */
    fun inject(activity: ConfirmNewBuyZaeMapActivity) {
        activity.presenter = module.provideBuyRatePresenter()
        activity.debitPresenter = module.provideDebitPresenter()
        activity.boletoPresenter = module.provideBoletoPresenter()
        activity.ratePresenter = module.provideRatePresenter()
        activity.parkingPresenter = module.provideParkingPresenter()
        activity.appPreferenceHelper = module.provideAppPreferenceHelper()
        activity.presenterSession = module.provideSessionPresenter()
    }

    class Builder {
        private var activityModule: ActivityModule? = null

        fun activityModule(activityModule: ActivityModule) = apply { this.activityModule = activityModule }

        fun build() = DaggerActivityComponent(checkNotNull(activityModule) { "ActivityModule must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
