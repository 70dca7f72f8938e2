/*
 * Hand-written dependency graph for the app's screens. AppComponentBuilder collects modules. Its
 * build() creates a default for every one left null, rejects a missing ContextModule, and passes
 * all 38 to AppComponentImpl's constructor in one fixed positional order. AppComponentImpl answers
 * the Component interface in three ways: most presenter providers build a fresh presenter around a
 * fresh interactor on each call, often after only null-checking a module they do not pass on;
 * module getters hand back the stored instance; and many names are aliases that delegate to
 * another provider. inject ties these together by reflection, matching each @Inject field of a
 * screen to a public no-argument provider by return type and calling it.
 */
package app.di.component;



import context.ContextModule;


import data.DataModule;

import config.ConfigModule;

import navigation.FragmentNavigator;

import service.ServiceModule;

import util.Checks;

import app.parse.PreferenceStore;
import info.InfoInteractor;
import info.InfoPresenterImpl;
import session.SessionPresenterImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Object graph of the application. The builder fills every module that was not set with a default
 * instance (only the {@link ContextModule} is required); each provider method returns a new object.
 */
public final class AppComponent {

    /**
     * What a screen gets from {@link AppComponentBuilder#build()}: the objects it asks for by name,
     * and {@link #inject(Object)}, which fills the screen's {@code @Inject} fields with them.
     */
    public interface Component {

        PreferenceStore preferenceStore();

        PreferenceStore createContextHelper();

        PreferenceStore preferenceHelper();

        PreferenceStore getPreferenceStore();

        PreferenceStore appPreferenceHelper();

        SessionPresenterImpl presenterSession();

        InfoPresenterImpl presenterInfo();

        app.login4.LoginPresenter userUpdatePresenter();

        session.SessionPresenter sessionPresenter();

        app.login4.LoginPresenter2 loginPresenter();

        app.login4.UserPresenter provideUserPresenter();

        app.di.module.PasswordModule getPasswordModule();

        app.login4.RecoveryPresenter recoveryPresenter();

        irregularity.presenter.IrregularityPresenterImpl irregularityPresenter();

        chatbot.ChatbotPresenter chatbotPresenter();

        messagecontract.MessageContract messagePresenter();

        /** The bike rates screens' presenter and its module (ws38, ws39, ws46, ws63). */
        app.login.TransferPresenter getRatePresenter();

        DataModule getRateModule();

        PreferenceStore getRepository();

        /** The bike tickets' presenter (ws29 list, ws30 cancel, ws31/ws52 dock, ws40 renew, ws53 take). */
        app.login.RateView ticketPresenter();

        /** The modules app.util.AppHelper's presenter helpers take, under the names the screens read. */
        ServiceModule getSessionModule();

        ServiceModule getSessionDependency();

        ServiceModule getSessionPresenter();

        ServiceModule getHistoryPresenter();

        ServiceModule getHistoryPresenterSource();

        ConfigModule getPresenterDependency();

        /** The session presenter, the preferences and the history presenter under the names UsageExtractFragment calls. */
        session.SessionPresenter createEncoder();

        PreferenceStore createSerializer();

        app.history.HistoryPresenter createRemover();

        /** The history presenter (UsageExtractFragment, PurchasesHistoryFragment). */
        app.history.HistoryPresenter getPresenter();

        DataModule getUserUpdateModule();

        DataModule getReaderDependency();

        /**
         * Sets every {@code @Inject} field of target (and of its superclasses) to the object of
         * the first provider method of this component whose type fits the field.
         */
        void inject(Object target);

        /** The card presenter (add, remove, set the main card). */
        app.creditcard.CreditCardPresenter getCreditCardPresenter();
        /** The irregularity screens' payment presenters: ws43 (pay with an option), ws42 (debit page), ws66 (PIX). */
        app.subscription.LoginPresenter generalPaymentPresenter();

        app.subscription.LoginPresenter loginPresenterSource();

        app.auth.ProfilePresenter profilePresenter();

        app.auth.ProfilePresenter debitPresenter();

        app.pix.PixPresenter pixPresenter();

        app.pix.PixPresenter pixPresenterSource();
        /** The selfie screen's presenter and preferences, and the identity check's presenter (ws65, ws68). */
        app.checkout.DetailPresenter providesDetailPresenter();
        PreferenceStore providesPreferenceStore();
        app.checkout.CheckoutPresenter checkout();
        /** The parking purchase screens' presenters: activation (ws10), rates (ws46), debit page (ws25). */
        app.interactor.LoginPresenter providesRequestPresenter();
        app.login.TransferPresenter providesTransferPresenter();
        app.auth.ProfilePresenter providesProfilePresenter();
        /** The stations screens' presenter (ws28 list, ws41 favourite) and its module, as CytaDorListFragment reads them. */
        app.cytador.StationPresenter getStationPresenter();

        DataModule getNavigatorDependency();

        /** The bike tickets tab's context, tickets module and presenter, under the names it reads. */
        android.content.Context getContext();

        DataModule getTicketModule();

        app.login.RateView getTicketPresenter();
    }

    /**
     * Every module is a public final field fixed by the constructor, so screens may also read
     * modules directly. Getters that return a module give the same instance on each call, unlike
     * presenter providers, which construct new objects each time.
     */
    public static final class AppComponentImpl implements Component {

        /**
         * Which field a provider method checks is set by that method's body, not by the field
         * name. For example, createLotteryClient checks cytaDorModule and createScanner checks
         * scannerSource.
         */
        public final ServiceModule lotteryConfig;
        public final Checks permissionKey;
        public final FragmentNavigator reportModule;
        /**
         * Returned by getUserUpdateModule, getPresenterModule and, through it,
         * getNavigatorDependency; userUpdatePresenter null-checks it.
         */
        public final DataModule profileModule;
        public final AppHelper loginModule;
        /**
         * The one module build() will not default. preferenceStore and getContext read its context
         * field, so a component constructed directly with null here fails when either is first
         * called.
         */
        public final ContextModule contextModule;
        /**
         * Null-checked by loginPresenter and recoveryPresenter before they build their presenters.
         */
        public final ServiceModule loginModule3;
        public final FragmentNavigator bikeNavigator;
        public final FragmentNavigator loginModule2;
        /**
         * Shared by getRateModule, getReaderDependency, getVehicleModule and getInfoModule.
         * getRatePresenter and ticketPresenter pass it to their factories, and presenterInfo
         * null-checks it.
         */
        public final DataModule dataModule;
        /**
         * Returned by getPresenterDependency. It is a separate instance from configModule and
         * configModule2 unless the same object is placed in the builder's public fields.
         */
        public final ConfigModule creditCardModule;
        public final Checks checks;
        /**
         * Returned by getHistoryPresenter, getHistoryPresenterSource and getM, and passed by g to
         * createSerializer.
         */
        public final ServiceModule historyModule;
        public final Checks scannerSource;
        public final FragmentNavigator portalNavigator;
        /**
         * Returned by getActionModule.
         */
        public final DataModule dataModule2;
        public final DataModule dataModule7;
        public final Checks pixModule;
        public final ConfigModule configModule2;
        public final FragmentNavigator historyNavigator;
        public final FragmentNavigator reportModule2;
        public final AppHelper cytaDorModule;
        public final AppHelper appHelper2;
        public final Checks checks3;
        public final FragmentNavigator navigator2;
        public final Checks checks2;
        public final AppHelper appHelper3;
        public final AppHelper appHelper4;
        public final AppHelper appHelper5;
        /**
         * Returned by getViewModule.
         */
        public final ConfigModule configModule;
        public final DataModule dataModule3;
        public final DataModule dataModule4;
        /**
         * Null-checked by irregularityPresenter.
         */
        public final Checks irregularityModule;
        public final DataModule dataModule5;
        public final DataModule dataModule6;
        /**
         * Returned under three names (getSessionModule, getSessionDependency, getSessionPresenter)
         * and null-checked by sessionPresenter and presenterSession.
         */
        public final ServiceModule module;
        public final AppHelper appHelper6;
        public final FragmentNavigator navigator;

        /**
         * The parameter order differs from the field order and must match the order in which
         * build() passes arguments. Many parameters share a type (eight FragmentNavigator, eight
         * DataModule, seven Checks, seven AppHelper). Swapping two of the same type still compiles
         * but wires the wrong instance, so change both sides together.
         */
        public AppComponentImpl(
                FragmentNavigator reportModule2,
                FragmentNavigator bikeNavigator,
                FragmentNavigator loginModule2,
                ConfigModule creditCardModule,
                Checks checks,
                DataModule dataModule,
                ServiceModule historyModule,
                Checks permissionKey,
                Checks scannerSource,
                ConfigModule configModule2,
                FragmentNavigator navigator2,
                FragmentNavigator portalNavigator,
                DataModule dataModule2,
                Checks checks2,
                AppHelper appHelper3,
                ContextModule contextModule,
                FragmentNavigator historyNavigator,
                AppHelper appHelper2,
                DataModule profileModule,
                ServiceModule lotteryConfig,
                AppHelper cytaDorModule,
                FragmentNavigator reportModule,
                AppHelper appHelper4,
                AppHelper loginModule,
                Checks irregularityModule,
                ServiceModule loginModule3,
                AppHelper appHelper5,
                DataModule dataModule3,
                DataModule dataModule4,
                DataModule dataModule5,
                DataModule dataModule6,
                DataModule dataModule7,
                ServiceModule module,
                AppHelper appHelper6,
                Checks pixModule,
                ConfigModule configModule,
                Checks checks3,
                FragmentNavigator navigator) {
            // Fields are assigned in declaration order, not parameter order. Nothing here checks
            // for null, so a component built without build() may hold null modules and fail later
            // in a provider's requireNonNull or on contextModule.context.
            this.lotteryConfig = lotteryConfig;
            this.permissionKey = permissionKey;
            this.reportModule = reportModule;
            this.profileModule = profileModule;
            this.loginModule = loginModule;
            this.contextModule = contextModule;
            this.loginModule3 = loginModule3;
            this.bikeNavigator = bikeNavigator;
            this.loginModule2 = loginModule2;
            this.dataModule = dataModule;
            this.creditCardModule = creditCardModule;
            this.checks = checks;
            this.historyModule = historyModule;
            this.scannerSource = scannerSource;
            this.portalNavigator = portalNavigator;
            this.dataModule2 = dataModule2;
            this.dataModule7 = dataModule7;
            this.pixModule = pixModule;
            this.configModule2 = configModule2;
            this.historyNavigator = historyNavigator;
            this.reportModule2 = reportModule2;
            this.cytaDorModule = cytaDorModule;
            this.appHelper2 = appHelper2;
            this.checks3 = checks3;
            this.navigator2 = navigator2;
            this.checks2 = checks2;
            this.appHelper3 = appHelper3;
            this.appHelper4 = appHelper4;
            this.appHelper5 = appHelper5;
            this.configModule = configModule;
            this.dataModule3 = dataModule3;
            this.dataModule4 = dataModule4;
            this.irregularityModule = irregularityModule;
            this.dataModule5 = dataModule5;
            this.dataModule6 = dataModule6;
            this.module = module;
            this.appHelper6 = appHelper6;
            this.navigator = navigator;
        }

        @Override
        public final PreferenceStore preferenceStore() {
            // Each call wraps the stored context in a new PreferenceStore. Every other
            // PreferenceStore getter delegates here, so two calls give two distinct store objects
            // over the same context.
            return new PreferenceStore(contextModule.context);
        }

        public final PreferenceStore createContextHelper() {
            // Implements Component.createContextHelper even without @Override, since the
            // annotation is optional for interface methods.
            return preferenceStore();
        }

        @Override
        public final PreferenceStore preferenceHelper() {
            return preferenceStore();
        }

        @Override
        public final PreferenceStore getPreferenceStore() {
            return preferenceStore();
        }

        @Override
        public final PreferenceStore appPreferenceHelper() {
            return preferenceStore();
        }

        @Override
        public final SessionPresenterImpl presenterSession() {
            // Guards the session module although the presenter is built without it. build() never
            // leaves module null, so this throws only for a directly constructed component.
            Objects.requireNonNull(module);
            return new SessionPresenterImpl();
        }

        @Override
        public final InfoPresenterImpl presenterInfo() {
            Objects.requireNonNull(dataModule);
            // Same guard as presenterSession, here on dataModule, which the interactor does not
            // receive.
            return new InfoPresenterImpl(new InfoInteractor());
        }

        @Override
        public final app.login.TransferPresenter getRatePresenter() {
            // Passes dataModule, through getRateModule, to the factory. providesTransferPresenter
            // returns this same call, so both names draw on one module instance.
            return util.PresenterFactory.createRateDecoder(getRateModule());
        }

        @Override
        public final DataModule getRateModule() {
            return dataModule;
        }

        @Override
        public final PreferenceStore getRepository() {
            // Delegates to preferenceStore, so each call returns a new store.
            return preferenceStore();
        }

        @Override
        public final app.login.RateView ticketPresenter() {
            // Passes dataModule through getReaderDependency; getTicketPresenter and
            // ticketPresenterProvider both end up here.
            return app.util.AppHelper.createReader(getReaderDependency());
        }

        @Override
        public final ServiceModule getSessionModule() {
            // getSessionModule, getSessionDependency and getSessionPresenter all return the same
            // module instance; getSessionPresenter returns a module, not a presenter.
            return module;
        }

        @Override
        public final ServiceModule getSessionDependency() {
            return module;
        }

        @Override
        public final ServiceModule getSessionPresenter() {
            return module;
        }

        @Override
        public final ServiceModule getHistoryPresenter() {
            // The history screens read this same module under getHistoryPresenter,
            // getHistoryPresenterSource and getM.
            return historyModule;
        }

        @Override
        public final ServiceModule getHistoryPresenterSource() {
            return historyModule;
        }

        @Override
        public final ConfigModule getPresenterDependency() {
            // Returns creditCardModule, not configModule; getViewModule is the getter for
            // configModule.
            return creditCardModule;
        }

        @Override
        public final DataModule getUserUpdateModule() {
            return profileModule;
        }

        @Override
        public final DataModule getReaderDependency() {
            // Same instance as getRateModule, getVehicleModule and getInfoModule; getTicketModule
            // delegates here.
            return dataModule;
        }

        /** The module of the plate presenter, under the name the plate screens read. */
        public final DataModule getVehicleModule() {
            return dataModule;
        }

        /** The modules of the PicPay and debit-page presenters, under the names the buy-credits screen reads. */
        public final DataModule getActionModule() {
            return dataModule2;
        }

        public final ConfigModule getViewModule() {
            // build() creates configModule separately from creditCardModule and configModule2 when
            // none is set, so this differs from getPresenterDependency's result.
            return configModule;
        }

        /** The module of the user-refresh presenter, under the name MainActivity reads. */
        public final DataModule getPresenterModule() {
            // Same instance as getUserUpdateModule; getNavigatorDependency delegates here.
            return profileModule;
        }

        @Override
        public final app.login4.LoginPresenter userUpdatePresenter() {
            // Checks profileModule, then builds the presenter without it. createWriter builds the
            // same presenter type after the same kind of check on whatever DataModule it is given.
            Objects.requireNonNull(profileModule);
            return new app.login4.LoginPresenter(new app.login4.LoginInteractorImpl());
        }

        @Override
        public final session.SessionPresenter createEncoder() {
            // Delegates to sessionPresenter, so each call constructs a new SessionPresenterImpl.
            return sessionPresenter();
        }

        @Override
        public final PreferenceStore createSerializer() {
            return preferenceStore();
        }

        @Override
        public final app.history.HistoryPresenter createRemover() {
            // createRemover and getPresenter both delegate to g, so each call yields a new
            // HistoryPresenterImpl typed as HistoryPresenter.
            return g();
        }

        @Override
        public final app.history.HistoryPresenter getPresenter() {
            return g();
        }

        /** The info presenter's module, as BrowserActivity reads it (component.infoModule). */
        public final DataModule getInfoModule() {
            return dataModule;
        }

        /** The session presenter's provider, as BrowserActivity reads it (component.session). */
        public final javax.inject.Provider<session.SessionPresenter> getSession() {
            // The method reference defers the call. Each get() on the returned Provider runs
            // sessionPresenter again and so returns a new presenter.
            return this::sessionPresenter;
        }

        /** The history module, under the short name the history screens read (appComponent.m). */
        public final ServiceModule getM() {
            return historyModule;
        }

        /** The preferences, under the short name the history screens call. */
        public final PreferenceStore b() {
            return preferenceStore();
        }

        /** The history presenter (ws7 statement, ws33/ws34 rides, ws35 purchases). */
        public final app.history.HistoryPresenterImpl g() {
            // createSerializer only null-checks historyModule; the interactor it builds takes no
            // arguments.
            return AppComponent.createSerializer(historyModule);
        }

        /** The card presenter of the card screens (add, remove, set the main card). */
        public final app.creditcard.CreditCardPresenter creditCardPresenter() {
            // No module check here, unlike most presenter providers; getCreditCardPresenter
            // delegates to this method.
            return new app.creditcard.CreditCardPresenterImpl(new app.creditcard.CreditCardInteractorImpl());
        }

        /** The PIX charge presenter of the payment screens. */
        public final app.pix.PixPresenter pixPresenter() {
            // pixPresenterSource delegates here.
            return new app.pix.PixPresenterImpl(new app.pix.PixInteractorImpl());
        }

        /** The debit-page presenter of the payment screens (ws42, ws25). */
        public final app.auth.ProfilePresenter profilePresenter() {
            // debitPresenter and providesProfilePresenter delegate here, so three names give the
            // same kind of new presenter.
            return new app.auth.ProfilePresenterImpl(new app.auth.ProfileInteractorImpl());
        }

        @Override
        public final session.SessionPresenter sessionPresenter() {
            // Same check and concrete type as presenterSession, declared as the SessionPresenter
            // interface. An @Inject SessionPresenter field can therefore be served by this method
            // or by presenterSession, whichever providerFor meets first.
            Objects.requireNonNull(module);
            return new SessionPresenterImpl();
        }

        /** The sign-up screen's session module, presenter provider and presenter. */
        public final ServiceModule getSessionPresenterProvider() {
            // Goes through getSessionModule, so it yields the same module field.
            return getSessionModule();
        }

        public final javax.inject.Provider<app.login4.LoginPresenter2> getPresenterProvider() {
            // Each get() calls loginPresenter and returns a new presenter; presenter() gives one
            // directly.
            return this::loginPresenter;
        }

        public final app.login4.LoginPresenter2 presenter() {
            return loginPresenter();
        }

        /** Log in, sign up and the profile's validation calls (ws1, ws12, ws16-ws19). */
        @Override
        public final app.login4.LoginPresenter2 loginPresenter() {
            // Guards loginModule3, which recoveryPresenter also checks; the interactor is built
            // without it.
            Objects.requireNonNull(loginModule3);
            return new app.login4.LoginPresenterImpl2(new app.login4.LoginInteractorImpl2());
        }

        /** The profile address screen's presenter (ws49). */
        @Override
        public final app.login4.UserPresenter provideUserPresenter() {
            // No module check; the interactor is built with no arguments.
            return new app.login4.UserPresenterImpl(new app.login4.UserInteractorImpl());
        }

        /** The token dialog's presenter module (ws70). */
        @Override
        public final app.di.module.PasswordModule getPasswordModule() {
            // A new PasswordModule on each call, not one held by the component, so callers do not
            // share it.
            return new app.di.module.PasswordModule();
        }

        /** The password recovery's presenter (ws58, ws59, ws60). */
        @Override
        public final app.login4.RecoveryPresenter recoveryPresenter() {
            Objects.requireNonNull(loginModule3);
            return new app.login4.PasswordPresenter2(new app.login4.PasswordInteractorImpl());
        }

        /** The irregularity presenter (ws54 summary, ws69 detail, ws72 history). */
        @Override
        public final irregularity.presenter.IrregularityPresenterImpl irregularityPresenter() {
            // Checks irregularityModule; the presenter's interactor takes no module.
            Objects.requireNonNull(irregularityModule);
            return new irregularity.presenter.IrregularityPresenterImpl(new irregularity.presenter.IrregularityInteractorImpl());
        }

        @Override
        public final chatbot.ChatbotPresenter chatbotPresenter() {
            // The chatbot and message presenters do no module check.
            return new chatbot.ChatbotPresenterImpl(new chatbot.ChatbotInteractorImpl());
        }

        @Override
        public final messagecontract.MessageContract messagePresenter() {
            return new messagecontract.MessagePresenter(new messagecontract.MessageInteractorImpl());
        }

        @Override
        public final void inject(Object target) {
            // Walks from the runtime class up through its superclasses and stops before Object, so
            // private @Inject fields declared in a base screen class are filled too. A null target
            // throws NullPointerException at getClass().
            for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Fields without javax.inject.Inject are left untouched.
                    if (!field.isAnnotationPresent(Inject.class)) {
                        continue;
                    }
                    // Lookup uses the field's declared type only. Two fields of one type both draw
                    // from the same provider, each through a separate call.
                    Method provider = providerFor(field.getType());
                    if (provider == null) {
                        // A field with no matching provider aborts injection, naming its type and
                        // declaring class. Fields set before it keep their values.
                        throw new IllegalStateException("No provider for " + field.getType().getName() + " (" + type.getName() + "." + field.getName() + ")");
                    }
                    try {
                        // Lets set() write private or package-private fields, which would
                        // otherwise raise IllegalAccessException.
                        field.setAccessible(true);
                        // The provider runs on this component, so presenter providers hand each
                        // field a fresh object. An exception thrown inside the provider arrives as
                        // InvocationTargetException and is rethrown wrapped in
                        // IllegalStateException.
                        field.set(target, provider.invoke(this));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        /** The payment presenter of the irregularity screens (ws43, pay with a payment option). */
        @Override
        public final app.subscription.LoginPresenter generalPaymentPresenter() {
            return new app.subscription.LoginPresenterImpl(new app.subscription.LoginInteractorImpl());
        }

        @Override
        public final app.subscription.LoginPresenter loginPresenterSource() {
            // Alias of generalPaymentPresenter; both construct a new LoginPresenterImpl.
            return generalPaymentPresenter();
        }

        @Override
        public final app.auth.ProfilePresenter debitPresenter() {
            return profilePresenter();
        }

        @Override
        public final app.pix.PixPresenter pixPresenterSource() {
            return pixPresenter();
        }

        /** The pass purchase presenter (ws9, buy a subscription). */
        public final app.subscription.SubscriptionPresenter subscriptionPresenter() {
            return new app.subscription.SubscriptionPresenterImpl(new app.subscription.SubscriptionInteractorImpl());
        }

        /**
         * Returns the first zero-argument AppComponentImpl method in getMethods' array whose
         * return type is assignable to the given type. That array has no specified order, so when
         * several fit, the pick is not fixed. A PreferenceStore field matches nine getters that
         * all reach preferenceStore, but a DataModule field may get dataModule, profileModule or
         * dataModule2. Because generic arguments are erased, a javax.inject.Provider field matches
         * both getSession and getPresenterProvider.
         */
        private Method providerFor(Class<?> type) {
            for (Method method : AppComponentImpl.class.getMethods()) {
                // The zero-parameter test skips inject itself. The declaring-class test skips
                // Object's no-argument methods such as getClass and hashCode.
                if (method.getParameterCount() == 0 && method.getDeclaringClass() != Object.class
                        && type.isAssignableFrom(method.getReturnType())) {
                    return method;
                }
            }
            // null means no provider; inject turns that into its IllegalStateException.
            return null;
        }

        /** The card presenter, as the cards tab reads it (appComponent.creditCardPresenter). */
        @Override
        public final app.creditcard.CreditCardPresenter getCreditCardPresenter() {
            return creditCardPresenter();
        }

        @Override
        public final app.checkout.DetailPresenter providesDetailPresenter() {
            // Built with no interactor and no module check.
            return new app.checkout.DetailPresenterImpl();
        }

        @Override
        public final PreferenceStore providesPreferenceStore() {
            return preferenceStore();
        }

        /** The identity check's presenter: ws65 sends the selfie and document, ws68 the no-document status. */
        @Override
        public final app.checkout.CheckoutPresenter checkout() {
            return new app.checkout.CheckoutPresenterImpl(new app.checkout.CheckoutInteractorImpl());
        }

        @Override
        public final app.interactor.LoginPresenter providesRequestPresenter() {
            // This LoginPresenter is the app.interactor type, distinct from the app.login4 and
            // app.subscription classes of the same simple name, so fields are matched by package
            // too.
            return new app.interactor.LoginPresenter(new app.interactor.LoginInteractor());
        }

        @Override
        public final app.login.TransferPresenter providesTransferPresenter() {
            // Same path as getRatePresenter: dataModule goes to the rate factory.
            return getRatePresenter();
        }

        @Override
        public final app.auth.ProfilePresenter providesProfilePresenter() {
            return profilePresenter();
        }

        /** The boleto presenter of the purchase screens (ws36). */
        public final app.auth.LoginPresenter boletoPresenter() {
            return new app.auth.LoginPresenterImpl(new app.auth.LoginInteractorImpl());
        }

        /** The new purchase screen's options, activation and status presenter (ws47, ws48, ws64). */
        public final app.interactor.RateContract parkingPresenter() {
            return new app.interactor.RequestPresenter(new app.interactor.RequestInteractor());
        }

        @Override
        public final app.cytador.StationPresenter getStationPresenter() {
            // getStationPresenter and stationPresenter construct the same presenter type the same
            // way, each call making a new one.
            return new app.cytador.CytaDorPresenterImpl(new app.cytador.LoginModel());
        }

        @Override
        public final DataModule getNavigatorDependency() {
            return getPresenterModule();
        }
        // The ticket screen's presenters (SubTabTicketActivity): tickets (ws29/30/40/52) and stations.
        public final javax.inject.Provider<app.login.RateView> ticketPresenterProvider = this::ticketPresenter;
        /**
         * These providers are fields, not methods, so providerFor never matches them. The method
         * references only capture this during field initialization; ticketPresenter or
         * stationPresenter runs on each get().
         */
        public final javax.inject.Provider<app.cytador.StationPresenter> stationPresenterProvider = this::stationPresenter;

        public final app.cytador.StationPresenter stationPresenter() {
            return new app.cytador.CytaDorPresenterImpl(new app.cytador.LoginModel());
        }

        @Override
        public final android.content.Context getContext() {
            // Hands back the module's own context reference, the same one each PreferenceStore is
            // built over.
            return contextModule.context;
        }

        @Override
        public final DataModule getTicketModule() {
            // Delegates to getReaderDependency, so the tickets tab receives dataModule.
            return getReaderDependency();
        }

        @Override
        public final app.login.RateView getTicketPresenter() {
            // Delegates to ticketPresenter, so each call goes through AppHelper.createReader
            // again.
            return ticketPresenter();
        }
    }

    /** The history presenter of a component's history module. */
    public static app.history.HistoryPresenterImpl createSerializer(ServiceModule historyModule) {
        // Only validates the module; the presenter receives a new interactor, not the module.
        Objects.requireNonNull(historyModule);
        return new app.history.HistoryPresenterImpl(new app.history.HistoryInteractorImpl());
    }

    /** The user-refresh presenter (ws27) of a component's presenter module. */
    public static app.login4.LoginPresenter createWriter(DataModule presenterModule) {
        // Same presenter type and check as AppComponentImpl.userUpdatePresenter, but callable
        // without a component instance.
        Objects.requireNonNull(presenterModule);
        return new app.login4.LoginPresenter(new app.login4.LoginInteractorImpl());
    }

    public static AppComponentBuilder builder() {
        // Each call starts a builder with every module null.
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {

        /**
         * Fields are public and may be set directly. Only contextModule and navigator have
         * setters, and any field still null at build() gets a new default.
         */
        public ServiceModule lotteryConfig;
        public Checks permissionKey;
        public FragmentNavigator reportModule;
        public DataModule profileModule;
        public AppHelper loginModule;
        public ContextModule contextModule;
        public ServiceModule loginModule3;
        public FragmentNavigator bikeNavigator;
        public FragmentNavigator loginModule2;
        public DataModule dataModule;
        public ConfigModule creditCardModule;
        public Checks checks;
        public ServiceModule historyModule;
        public Checks scannerSource;
        public FragmentNavigator portalNavigator;
        public DataModule dataModule2;
        public DataModule dataModule7;
        public Checks pixModule;
        public ConfigModule configModule2;
        public FragmentNavigator historyNavigator;
        public FragmentNavigator reportModule2;
        public AppHelper cytaDorModule;
        public AppHelper appHelper2;
        public Checks checks3;
        public FragmentNavigator navigator2;
        public Checks checks2;
        public AppHelper appHelper3;
        public AppHelper appHelper4;
        public AppHelper appHelper5;
        public ConfigModule configModule;
        public DataModule dataModule3;
        public DataModule dataModule4;
        public Checks irregularityModule;
        public DataModule dataModule5;
        public DataModule dataModule6;
        public ServiceModule module;
        public AppHelper appHelper6;
        public FragmentNavigator navigator;

        /**
         * Rejects null here, so a bad argument fails at the call site rather than at build(). A
         * second call replaces the earlier module.
         */
        public AppComponentBuilder contextModule(ContextModule contextModule) {
            this.contextModule = Objects.requireNonNull(contextModule);
            return this;
        }

        /**
         * bindContext, builderContextModule and appModule(ContextModule) all forward to
         * contextModule.
         */
        public AppComponentBuilder bindContext(ContextModule contextModule) {
            return contextModule(contextModule);
        }

        public AppComponentBuilder builderContextModule(ContextModule contextModule) {
            return contextModule(contextModule);
        }

        public AppComponentBuilder appModule(ContextModule contextModule) {
            return contextModule(contextModule);
        }

        public AppComponentBuilder fragmentNavigator(FragmentNavigator fragmentNavigator) {
            // Sets navigator, the last constructor argument; build() defaults the seven other
            // FragmentNavigator fields.
            this.navigator = Objects.requireNonNull(fragmentNavigator);
            return this;
        }

        public AppComponentBuilder navigationModule(FragmentNavigator fragmentNavigator) {
            return fragmentNavigator(fragmentNavigator);
        }

        /** The app module holds no state: nothing to keep. */
        public AppComponentBuilder appModule(app.di.module.AppModule appModule) {
            // The module is checked for null and then dropped; the component never receives it.
            Objects.requireNonNull(appModule);
            return this;
        }

        /**
         * Defaults are written back into this builder's fields, so calling build() again reuses
         * them: two components from one builder share every module instance.
         */
        public Component build() {
            if (reportModule2 == null) {
                reportModule2 = new FragmentNavigator();
            }
            if (bikeNavigator == null) {
                bikeNavigator = new FragmentNavigator();
            }
            if (loginModule2 == null) {
                loginModule2 = new FragmentNavigator();
            }
            if (creditCardModule == null) {
                creditCardModule = new ConfigModule();
            }
            if (checks == null) {
                checks = new Checks();
            }
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            if (historyModule == null) {
                historyModule = new ServiceModule();
            }
            if (permissionKey == null) {
                permissionKey = new Checks();
            }
            if (scannerSource == null) {
                scannerSource = new Checks();
            }
            if (configModule2 == null) {
                configModule2 = new ConfigModule();
            }
            if (navigator2 == null) {
                navigator2 = new FragmentNavigator();
            }
            if (portalNavigator == null) {
                portalNavigator = new FragmentNavigator();
            }
            if (dataModule2 == null) {
                dataModule2 = new DataModule();
            }
            if (checks2 == null) {
                checks2 = new Checks();
            }
            if (appHelper3 == null) {
                appHelper3 = new AppHelper();
            }
            if (contextModule == null) {
                // Reached after fifteen defaults were already assigned to this builder. They stay
                // there, so a retry after setting contextModule reuses them.
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            if (historyNavigator == null) {
                historyNavigator = new FragmentNavigator();
            }
            if (appHelper2 == null) {
                appHelper2 = new AppHelper();
            }
            if (profileModule == null) {
                profileModule = new DataModule();
            }
            if (lotteryConfig == null) {
                lotteryConfig = new ServiceModule();
            }
            if (cytaDorModule == null) {
                cytaDorModule = new AppHelper();
            }
            if (reportModule == null) {
                reportModule = new FragmentNavigator();
            }
            if (appHelper4 == null) {
                appHelper4 = new AppHelper();
            }
            if (loginModule == null) {
                loginModule = new AppHelper();
            }
            if (irregularityModule == null) {
                irregularityModule = new Checks();
            }
            if (loginModule3 == null) {
                loginModule3 = new ServiceModule();
            }
            if (appHelper5 == null) {
                appHelper5 = new AppHelper();
            }
            if (dataModule3 == null) {
                dataModule3 = new DataModule();
            }
            if (dataModule4 == null) {
                dataModule4 = new DataModule();
            }
            if (dataModule5 == null) {
                dataModule5 = new DataModule();
            }
            if (dataModule6 == null) {
                dataModule6 = new DataModule();
            }
            if (dataModule7 == null) {
                dataModule7 = new DataModule();
            }
            if (module == null) {
                module = new ServiceModule();
            }
            if (appHelper6 == null) {
                appHelper6 = new AppHelper();
            }
            if (pixModule == null) {
                pixModule = new Checks();
            }
            if (configModule == null) {
                configModule = new ConfigModule();
            }
            if (checks3 == null) {
                checks3 = new Checks();
            }
            if (navigator == null) {
                navigator = new FragmentNavigator();
            }
            // For example, contextModule is the sixteenth argument and the constructor's sixteenth
            // parameter. The five DataModule arguments dataModule3 to dataModule7 sit side by side
            // in both lists.
            return new AppComponentImpl(reportModule2,
                    bikeNavigator,
                    loginModule2,
                    creditCardModule,
                    checks,
                    dataModule,
                    historyModule,
                    permissionKey,
                    scannerSource,
                    configModule2,
                    navigator2,
                    portalNavigator,
                    dataModule2,
                    checks2,
                    appHelper3,
                    contextModule,
                    historyNavigator,
                    appHelper2,
                    profileModule,
                    lotteryConfig,
                    cytaDorModule,
                    reportModule,
                    appHelper4,
                    loginModule,
                    irregularityModule,
                    loginModule3,
                    appHelper5,
                    dataModule3,
                    dataModule4,
                    dataModule5,
                    dataModule6,
                    dataModule7,
                    module,
                    appHelper6,
                    pixModule,
                    configModule,
                    checks3,
                    navigator);
        }
    }
}
