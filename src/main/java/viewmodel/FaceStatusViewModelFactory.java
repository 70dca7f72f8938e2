/*
 * Passes its four constructor values unchanged into a new FaceStatus on every create call. The
 * requested class is used only to cast the result, so asking for any class other than FaceStatus
 * or one of its supertypes ends in a ClassCastException.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the liveness screen's FaceStatus with the mask and security message of its settings. */
public final class FaceStatusViewModelFactory implements ViewModelProvider.Factory {

    public final Application application;
    public final int whiteMask;
    public final String securityMessage;
    public final boolean maskEnabled;

    public FaceStatusViewModelFactory(Application application, int whiteMask, String securityMessage, boolean maskEnabled) {
        this.application = application;
        this.whiteMask = whiteMask;
        this.securityMessage = securityMessage;
        this.maskEnabled = maskEnabled;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new FaceStatus(application, whiteMask, securityMessage, maskEnabled));
    }
}
