/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs an integer
 * kind with a target object, and onClick switches on kind, casts target to the class that branch
 * expects and runs that screen's action. The actions include finishing or backing out of a screen,
 * launching activities (some for a result with a request code from Constants), resending
 * password-recovery requests, passing typed text to a listener, recentering a map and clearing
 * stored session data. Matching kind to target is the caller's job: a target of another type fails
 * with ClassCastException at click time, and a null target fails the checkNotNullParameter call at
 * the start of each branch.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity;
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity;
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity;
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity;
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.about.ProjectInfoFragment;
import app.login2.MessageView;
import maps.CameraUpdateFactory;
import app.payment.Constants;
import androidx.core.app.ActivityCompat;
import app.dialog.NewPasswordCodeFragment;
import app.dialog.NewPasswordCpfFragment;
import app.dialog.ReportProblemsDialog;
import app.dialog.TermsDialog;
import app.dialog.ValidateTokenDialogFragment;
import document.ChooseDocumentFragment;
import app.payment.MaskUtils;
import app.map.MapHelper;
import app.map.MapsFragment;
import maps.MapWrapper;
import app.main.MainMenuFragment;
import app.model2.User2;
import app.util.PermissionHelper;
import app.option.OptionFragment;
import runnables.RunnableDispatcher;
import util.Checks;
import app.login.BikeTicketFragment;
import userrequest.UserIdentityParams;

// Click listener shared by several screens; kind selects the action run on target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and is fixed for the listener's life, so one instance
     * always performs the same action.
     */
    public final int kind;
    /**
     * Screen the action runs on; its runtime class must match the cast in the branch chosen by
     * kind.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second. Nothing is checked here, so a wrong pairing only
     * shows up when the view is clicked.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        switch (i) {
            case 0: {
                ProfileAddressActivity profileAddressActivity = (ProfileAddressActivity) this.target;
                Checks.checkNotNullParameter(profileAddressActivity, "this$0");
                profileAddressActivity.onBackPressed();
                return;
            }
            case 1: {
                BarcodeActivity barcodeActivity = (BarcodeActivity) this.target;
                Checks.checkNotNullParameter(barcodeActivity, "this$0");
                Intent intent = new Intent(barcodeActivity, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(268468224);
                barcodeActivity.startActivity(intent);
                // finishAffinity also closes the activities below this one in the task, so
                // together with the cleared-task flags MainActivity is left as the only screen.
                ActivityCompat.finishAffinity(barcodeActivity);
                return;
            }
            case 2: {
                BuyCreditsActivity buyCreditsActivity = (BuyCreditsActivity) this.target;
                Checks.checkNotNullParameter(buyCreditsActivity, "this$0");
                // calculator must be set by the activity before clicks arrive. If it is still
                // null, throwUninitializedProperty reports the unset property and the throw after
                // it ends the path, so recalculate never runs on null.
                BuyCreditsActivity.Calculator calculator = buyCreditsActivity.calculator;
                if (calculator == null) {
                    Checks.throwUninitializedProperty("calculator");
                    throw null;
                }
                calculator.recalculate();
                return;
            }
            case 3: {
                ConfirmBuyCreditsActivity confirmBuyCreditsActivity = (ConfirmBuyCreditsActivity) this.target;
                Checks.checkNotNullParameter(confirmBuyCreditsActivity, "this$0");
                // Option 2 is passed as a plain number; ConfirmBuyCreditsActivity.selectOption
                // gives it its meaning.
                confirmBuyCreditsActivity.selectOption(2);
                return;
            }
            case 4: {
                ConfirmBuyZaeActivity confirmBuyZaeActivity = (ConfirmBuyZaeActivity) this.target;
                Checks.checkNotNullParameter(confirmBuyZaeActivity, "this$0");
                Bundle bundle = new Bundle();
                // The rate is read from a static field on ConfirmBuyZaeActivity, not from this
                // instance, so whichever rate was last stored there is the one sent.
                bundle.putParcelable(Constants.EXTRA_RATE, ConfirmBuyZaeActivity.selectedRate);
                bundle.putBoolean("RemoveBill", false);
                // RemoveBill is false, and the request code is CODE_SEVEN, so TurnCardActivity's
                // result comes back to this activity's onActivityResult under that code.
                confirmBuyZaeActivity.openActivityForResult(TurnCardActivity.class, Constants.CODE_SEVEN, bundle);
                return;
            }
            case 5: {
                ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity = (ConfirmNewBuyZaeActivity) this.target;
                Checks.checkNotNullParameter(confirmNewBuyZaeActivity, "this$0");
                confirmNewBuyZaeActivity.onBackPressed();
                return;
            }
            case 6: {
                DetailHistoricActivity detailHistoricActivity = (DetailHistoricActivity) this.target;
                Checks.checkNotNullParameter(detailHistoricActivity, "this$0");
                detailHistoricActivity.finish();
                return;
            }
            case 7: {
                ElderlyActivity elderlyActivity = (ElderlyActivity) this.target;
                Checks.checkNotNullParameter(elderlyActivity, "this$0");
                elderlyActivity.onBackPressed();
                return;
            }
            case 8: {
                IrregularityActivity irregularityActivity = (IrregularityActivity) this.target;
                Checks.checkNotNullParameter(irregularityActivity, "this$0");
                Intent intent = new Intent(irregularityActivity, PaymentsActivity.class);
                // Cases 8, 9 and 16 all use DIGIT_LIMIT (the payment request code), so the result reaches
                // onActivityResult of whichever activity started the screen.
                irregularityActivity.startActivityForResult(intent, Constants.DIGIT_LIMIT);
                return;
            }
            case 9: {
                IrregularityNewActivity irregularityNewActivity = (IrregularityNewActivity) this.target;
                Checks.checkNotNullParameter(irregularityNewActivity, "this$0");
                Intent intent = new Intent(irregularityNewActivity, PaymentsActivity.class);
                irregularityNewActivity.startActivityForResult(intent, Constants.DIGIT_LIMIT);
                return;
            }
            case 10: {
                IrregularityPopupActivity irregularityPopupActivity = (IrregularityPopupActivity) this.target;
                Checks.checkNotNullParameter(irregularityPopupActivity, "this$0");
                // Visibility 0 is View.VISIBLE, so the progress overlay shows while the screen
                // closes. Result code 0 is Activity.RESULT_CANCELED, returned with an empty
                // Intent.
                irregularityPopupActivity.findCachedView(R.id.progressBarLayout).setVisibility(0);
                irregularityPopupActivity.setResult(0, new Intent());
                irregularityPopupActivity.finish();
                return;
            }
            case 11: {
                NewPasswordActivity newPasswordActivity = (NewPasswordActivity) this.target;
                Checks.checkNotNullParameter(newPasswordActivity, "this$0");
                String login;
                // When recoveryType is "EMAIL", the field text is kept as typed; any other type
                // passes it through MaskUtils.stripPunctuation. If the TextInputLayout has no
                // EditText, String.valueOf(null) yields the text "null", and that text is used as
                // the login.
                if (Checks.areEqual(newPasswordActivity.recoveryType, "EMAIL")) {
                    EditText editText = ((TextInputLayout) newPasswordActivity.findCachedViewById(R.id.ti_info)).getEditText();
                    login = String.valueOf(editText != null ? editText.getText() : null);
                } else {
                    EditText editText = ((TextInputLayout) newPasswordActivity.findCachedViewById(R.id.ti_info)).getEditText();
                    login = MaskUtils.INSTANCE.stripPunctuation(String.valueOf(editText != null ? editText.getText() : null));
                }
                Checks.checkNotNullExpressionValue(login, "login");
                // The type is read from the activity's recoveryType, the same field that case 22
                // writes, so this request repeats the type chosen last.
                newPasswordActivity.sendNewPassword(login, newPasswordActivity.recoveryType);
                return;
            }
            case 12: {
                PixActivity pixActivity = (PixActivity) this.target;
                Checks.checkNotNullParameter(pixActivity, "this$0");
                pixActivity.openActivity(PaymentHistoryActivity.class);
                return;
            }
            case 13: {
                PromotionalCodeActivity promotionalCodeActivity = (PromotionalCodeActivity) this.target;
                Checks.checkNotNullParameter(promotionalCodeActivity, "this$0");
                // Opens the coupon scanner for a result under REQUEST_CODE_PAY, so its outcome
                // returns to this activity's onActivityResult.
                promotionalCodeActivity.openActivityForResult(QrCodeCupomActivity.class, Constants.REQUEST_CODE_PAY);
                return;
            }
            case 14: {
                QrCodeCupomActivity qrCodeCupomActivity = (QrCodeCupomActivity) this.target;
                Checks.checkNotNullParameter(qrCodeCupomActivity, "this$0");
                qrCodeCupomActivity.startScanner();
                return;
            }
            case 15: {
                RegisterCardActivity registerCardActivity = (RegisterCardActivity) this.target;
                Checks.checkNotNullParameter(registerCardActivity, "this$0");
                registerCardActivity.finish();
                return;
            }
            case 16: {
                StatusBlockActivity statusBlockActivity = (StatusBlockActivity) this.target;
                Checks.checkNotNullParameter(statusBlockActivity, "this$0");
                // This branch opens ConfirmBuyActivity rather than PaymentsActivity, but with the
                // same request code as cases 8 and 9.
                Intent intent = new Intent(statusBlockActivity, ConfirmBuyActivity.class);
                statusBlockActivity.startActivityForResult(intent, Constants.DIGIT_LIMIT);
                return;
            }
            case 17: {
                WalkthroughActivity walkthroughActivity = (WalkthroughActivity) this.target;
                Checks.checkNotNullParameter(walkthroughActivity, "this$0");
                walkthroughActivity.openActivity(IntroductionActivity.class);
                // Calling finish after starting IntroductionActivity removes the walkthrough from
                // the back stack, so Back from the introduction does not return here.
                walkthroughActivity.finish();
                return;
            }
            case 18: {
                ProjectInfoFragment projectInfoFragment = (ProjectInfoFragment) this.target;
                Checks.checkNotNullParameter(projectInfoFragment, "this$0");
                String phone = projectInfoFragment.appPreferenceHelper.getConfiguration().getPhone();
                // ACTION_DIAL only opens the dialer with the number filled in. No call is placed
                // and no call permission is needed.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phone));
                projectInfoFragment.startActivity(intent);
                return;
            }
            case 19: {
                ChooseDocumentFragment chooseDocumentFragment = (ChooseDocumentFragment) this.target;
                Checks.checkNotNullParameter(chooseDocumentFragment, "this$0");
                // Does nothing unless the hosting activity is a DorleMexActivity. When the
                // fragment is detached, getActivity() is null, and instanceof rejects that too.
                if (chooseDocumentFragment.getActivity() instanceof DorleMexActivity) {
                    DorleMexActivity fraudActivity = (DorleMexActivity) chooseDocumentFragment.getActivity();
                    if (fraudActivity != null) {
                        User2 user = fraudActivity.getPreferences().getUser();
                        String name;
                        // A missing user or a missing user name becomes an empty name instead of
                        // stopping the request.
                        if (user == null || (name = user.getName()) == null) {
                            name = "";
                        }
                        // The identifier is the stored CPF, or the stored login when the CPF is
                        // the empty string.
                        UserIdentityParams params = new UserIdentityParams(Checks.areEqual(fraudActivity.getPreferences().getCpf(), "") ? fraudActivity.getPreferences().getLogin() : fraudActivity.getPreferences().getCpf(),
                                name);
                        // Any exception from the connectivity check or from sendIdentity is logged
                        // under the tag Plataforma and shown through showError with
                        // PermissionHelper's error text, so it never leaves onClick.
                        try {
                            PermissionHelper networkHelper = PermissionHelper.INSTANCE;
                            // When isConnected returns false, the offline message is shown and
                            // sendIdentity is not called.
                            if (PermissionHelper.isConnected(fraudActivity)) {
                                fraudActivity.getPresenter().sendIdentity(params);
                            } else {
                                fraudActivity.showError(PermissionHelper.offlineMessage(fraudActivity));
                            }
                        } catch (Exception e) {
                            Log.e("Plataforma", "Error: ", e);
                            fraudActivity.showError(PermissionHelper.getErrorMessage(fraudActivity));
                        }
                    }
                }
                return;
            }
            case 20: {
                ReportProblemsDialog descriptionInputDialog = (ReportProblemsDialog) this.target;
                Checks.checkNotNullParameter(descriptionInputDialog, "this$0");
                // The text is not checked, so an empty description is passed on as it is. The
                // dialog is dismissed whether or not a listener is set.
                String description = ((EditText) descriptionInputDialog.findCachedViewById(R.id.edt_description)).getText().toString();
                MessageView listener = descriptionInputDialog.listener;
                if (listener != null) {
                    listener.sendDescription(description);
                }
                descriptionInputDialog.dismiss();
                return;
            }
            case 21: {
                NewPasswordCodeFragment newPasswordCodeFragment = (NewPasswordCodeFragment) this.target;
                Checks.checkNotNullParameter(newPasswordCodeFragment, "this$0");
                if (newPasswordCodeFragment.getActivity() instanceof NewPasswordActivity) {
                    NewPasswordActivity passwordActivity = (NewPasswordActivity) newPasswordCodeFragment.getActivity();
                    if (passwordActivity != null) {
                        // The code fragment is popped first. The login is then rebuilt from the
                        // activity's own ti_info field, so the resend uses the value the activity
                        // still holds.
                        passwordActivity.getSupportFragmentManager().popBackStack();
                        String login;
                        if (Checks.areEqual(passwordActivity.recoveryType, "EMAIL")) {
                            EditText editText = ((TextInputLayout) passwordActivity.findCachedViewById(R.id.ti_info)).getEditText();
                            login = String.valueOf(editText != null ? editText.getText() : null);
                        } else {
                            EditText editText = ((TextInputLayout) passwordActivity.findCachedViewById(R.id.ti_info)).getEditText();
                            login = MaskUtils.INSTANCE.stripPunctuation(String.valueOf(editText != null ? editText.getText() : null));
                        }
                        Checks.checkNotNullExpressionValue(login, "login");
                        passwordActivity.sendNewPassword(login, passwordActivity.recoveryType);
                    }
                }
                return;
            }
            case 22: {
                NewPasswordCpfFragment newPasswordCpfFragment = (NewPasswordCpfFragment) this.target;
                Checks.checkNotNullParameter(newPasswordCpfFragment, "this$0");
                String login;
                // Here the type comes from the fragment's inputText rather than from the activity,
                // and the login comes from the fragment's own ti_info field.
                if (Checks.areEqual(newPasswordCpfFragment.inputText, "EMAIL")) {
                    EditText editText = ((TextInputLayout) newPasswordCpfFragment.findCachedViewById(R.id.ti_info)).getEditText();
                    login = String.valueOf(editText != null ? editText.getText() : null);
                } else {
                    EditText editText = ((TextInputLayout) newPasswordCpfFragment.findCachedViewById(R.id.ti_info)).getEditText();
                    login = MaskUtils.INSTANCE.stripPunctuation(String.valueOf(editText != null ? editText.getText() : null));
                }
                if (newPasswordCpfFragment.getActivity() instanceof NewPasswordActivity) {
                    NewPasswordActivity passwordActivity = (NewPasswordActivity) newPasswordCpfFragment.getActivity();
                    if (passwordActivity != null) {
                        Checks.checkNotNullExpressionValue(login, "login");
                        String type = newPasswordCpfFragment.inputText;
                        Checks.checkNotNullParameter(type, "type");
                        // Storing the type on the activity lets later resends in cases 11 and 21
                        // reuse it.
                        passwordActivity.recoveryType = type;
                        passwordActivity.sendNewPassword(login, type);
                    }
                }
                return;
            }
            case 23: {
                ReportProblemsDialog reportProblemsDialog = (ReportProblemsDialog) this.target;
                Checks.checkNotNullParameter(reportProblemsDialog, "this$0");
                // Same steps as case 20: read edt_description, pass the text to the listener if
                // one is set, then dismiss.
                String description = ((EditText) reportProblemsDialog.findCachedViewById(R.id.edt_description)).getText().toString();
                MessageView listener = reportProblemsDialog.listener;
                if (listener != null) {
                    listener.sendDescription(description);
                }
                reportProblemsDialog.dismiss();
                return;
            }
            case 24: {
                TermsDialog termsDialog = (TermsDialog) this.target;
                Checks.checkNotNullParameter(termsDialog, "this$0");
                // Acceptance is reported only when the host implements TermsDialog.TermsCallback; B is
                // dismissed either way.
                if (termsDialog.getActivity() instanceof TermsDialog.TermsCallback) {
                    TermsDialog.TermsCallback termsListener = (TermsDialog.TermsCallback) termsDialog.getActivity();
                    if (termsListener != null) {
                        termsListener.onTermsAccepted();
                    }
                }
                // getDialog() is null when the fragment is not showing as a dialog, and then
                // nothing is dismissed.
                Dialog dialog = termsDialog.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 25: {
                ValidateTokenDialogFragment validateTokenDialogFragment = (ValidateTokenDialogFragment) this.target;
                Checks.checkNotNullParameter(validateTokenDialogFragment, "this$0");
                ((ScrollView) validateTokenDialogFragment.findCachedViewById(R.id.sv_validate_token)).postDelayed(new RunnableDispatcher(validateTokenDialogFragment, 9), 400L);
                return;
            }
            case 26: {
                MapsFragment mapsFragment = (MapsFragment) this.target;
                Checks.checkNotNullParameter(mapsFragment, "this$0");
                // The camera is moved twice. It first jumps directly to location at zoom, then
                // moves again through MapHelper with its last argument true. Each move is skipped
                // while map or location is null.
                MapWrapper map = mapsFragment.map;
                if (map != null) {
                    LatLng location = mapsFragment.location;
                    if (location != null) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, mapsFragment.zoom));
                    }
                }
                // movedByUser is cleared even when map or location is null, so it resets on every
                // click.
                mapsFragment.movedByUser = false;
                MapWrapper currentMap = mapsFragment.map;
                if (currentMap != null) {
                    LatLng currentLocation = mapsFragment.location;
                    if (currentLocation != null) {
                        MapHelper.INSTANCE.moveCamera(currentMap, currentLocation, mapsFragment.zoom, true);
                    }
                }
                return;
            }
            case 27: {
                MainMenuFragment mainMenuFragment = (MainMenuFragment) this.target;
                Checks.checkNotNullParameter(mainMenuFragment, "this$0");
                Intent intent = new Intent(mainMenuFragment.getContext(), IntroductionActivity.class);
                // Session data is reset before the new task starts: token and login become empty
                // strings, user becomes null, and the card and favorite lists become empty.
                mainMenuFragment.getPreferences().setToken("");
                mainMenuFragment.getPreferences().setUser(null);
                mainMenuFragment.getPreferences().setLogin("");
                mainMenuFragment.getPreferences().setCards(new ArrayList<>());
                mainMenuFragment.getPreferences().setFavorites(new ArrayList<>());
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                mainMenuFragment.startActivity(intent);
                return;
            }
            case 28: {
                OptionFragment optionFragment = (OptionFragment) this.target;
                Checks.checkNotNullParameter(optionFragment, "this$0");
                Bundle bundle = new Bundle();
                // BrowserActivity receives the configured URL under the "url" key.
                bundle.putString("url", optionFragment.getPreferences().getConfiguration().getUrl());
                optionFragment.openActivity(BrowserActivity.class, bundle);
                return;
            }
            default: {
                // Every kind other than 0 to 28 lands here, so the target must then be a
                // BikeTicketFragment.
                BikeTicketFragment bikeTicketFragment = (BikeTicketFragment) this.target;
                int defaultValue = BikeTicketFragment.DEFAULT_VALUE;
                Checks.checkNotNullParameter(bikeTicketFragment, "this$0");
                // Started without a request code, so no result comes back to this fragment.
                bikeTicketFragment.startActivity(new Intent(bikeTicketFragment.requireContext(), ConfirmBuyActivity.class));
                return;
            }
        }
    }
}
