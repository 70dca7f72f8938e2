package app.di.module;

import app.login4.PasswordPresenter;
import app.login4.ProfileContract;
import app.login4.ProfileInteractor;

/**
 * Module of the token-confirmation presenter ({@link app.di.component.AppComponent#builder()}): the
 * token dialog hands it the interactor of the call (ws70).
 */
public final class PasswordModule {

    public ProfileContract providePresenter(ProfileInteractor interactor) {
        return new PasswordPresenter(interactor);
    }
}
