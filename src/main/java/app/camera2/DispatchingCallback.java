/*
 * Routes callbacks from four listener interfaces through one class. The typeId fixed at
 * construction picks a branch in whichever method is called, and target is cast to the type that
 * branch expects. Camera frames feed a liveness session and start face detection, and a detection
 * failure comes back through a new instance whose onFailure resumes capture. Dialog actions
 * confirm purchases, start an SMS login validation or open a store page. Observer notifications
 * refresh user data, purchase history, a pager or a document result.
 */
package app.camera2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import app.face.FaceCallbackDispatcher;
import app.facecapture.CaptureCallback;
import app.history.PurchaseHistoryFragment;
import app.liveness.LivenessSession;
import app.login4.LoginPresenter2;
import app.model2.ParkMessage;
import app.model2.PurchaseHistory;
import app.model2.Vehicle;
import app.request4.ValidateSMSRequest;
import app.response.HistoryEnvelope;
import app.ui.listeners.WalletFragment;
import deleteaccount.ProfileFragment;
import dialog.AlertDialogHelper;
import dialogs.DialogAction;
import facedetect.DetectorFactory;
import kotlin.collections.MapsKt;
import tasks.FailureListener;
import tasks.PendingTask;
import kotlin.Pair;
import util.Checks;
import vision.VisionImage;

import java.util.ArrayList;
import java.util.Map;

/**
 * One instance stands in for one callback. Nothing checks that target's type suits typeId, so a
 * mismatched pair fails with ClassCastException only when the callback fires.
 */
public final class DispatchingCallback implements AlertDialogHelper.DialogListener, androidx.lifecycle.Observer, androidx.camera.core.e.a_2, FailureListener {
    // Selects which of the bundled callback bodies runs.
    public final int typeId;
    // The object the selected callback body works on.
    public final Object target;

    public DispatchingCallback(Object target, int typeId) {
        this.typeId = typeId;
        this.target = target;
    }

    /**
     * typeId 16 handles a document-capture frame (in DispatchingCallbackInternals). Every other typeId handles a liveness frame.
     */
    @Override
    public final void c(androidx.camera.core.l_2 imageProxy) {
        switch (this.typeId) {
            default: {
                LivenessSession session = (LivenessSession) (CaptureCallback) this.target;
                // Locking the session keeps the state checks and the imageCapture writes for one
                // frame together against other code that synchronizes on the same session.
                synchronized (session) {
                    // In state 4 the frame replaces imageCapture without being analyzed or closed
                    // here.
                    if (session.state == 4) {
                        session.imageCapture = imageProxy;
                    } else {
                        androidx.camera.core.l_2 image = imageProxy;
                        // Analysis starts only when the frame has a media image and the session is
                        // in state 2. Any other frame is closed right away.
                        if (image.getMediaImage() != null && session.state == 2) {
                            session.imageCapture = imageProxy;
                            // The frame is stored before detection starts, so the listeners can
                            // reach it later. The rotation from the frame info is passed so the
                            // detector sees the image in the right orientation.
                            VisionImage frameImage = VisionImage.fromFrame(image.getMediaImage(), imageProxy.getFrameInfo().getRotation());
                            PendingTask detectionTask = ((FaceDetectorImpl) DetectorFactory.create(session.analyzer)).a(frameImage);
                            detectionTask.addSuccessListener(new FaceCallbackDispatcher(session, frameImage, 3));
                            // Success goes to a FaceCallbackDispatcher with code 3. Failure goes
                            // to a new instance whose onFailure calls resumeCapture on this
                            // session.
                            detectionTask.addFailureListener(new DispatchingCallback(session, 17));
                        } else {
                            image.close();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onDialogAction(AlertDialogHelper alertDialogHelper, DialogAction dialogAction) {
        // Cases 7, 8 and 9 follow one pattern: read the send-request flag from the vehicle's park
        // message and continue the purchase only when it is true.
        switch (this.typeId) {
            case 7: {
                ConfirmBuyZaeActivity confirmBuyZaeActivity = (ConfirmBuyZaeActivity) this.target;
                String label = ConfirmBuyZaeActivity.bonusLabel;
                Checks.checkParameter(confirmBuyZaeActivity, "this$0");
                Checks.checkParameter(alertDialogHelper, "<anonymous parameter 0>");
                // A missing vehicle or park message leaves sendRequest null, and that null reaches
                // checkValue before the unboxing in the if.
                Boolean sendRequest = null;
                Vehicle vehicle = confirmBuyZaeActivity.getVehicle();
                if (vehicle != null) {
                    ParkMessage parkMessage = vehicle.getParkMessage();
                    if (parkMessage != null) {
                        sendRequest = parkMessage.getSendRequest();
                    }
                }
                Checks.checkValue(sendRequest);
                // A false flag ends the action with no effect, and the dialog is not dismissed in
                // these branches.
                if (sendRequest) {
                    confirmBuyZaeActivity.proceedToBuy();
                }
                return;
            }
            case 8: {
                ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity = (ConfirmNewBuyZaeActivity) this.target;
                String labelBonus = ConfirmNewBuyZaeActivity.bonusLabel;
                Checks.checkParameter(confirmNewBuyZaeActivity, "this$0");
                Checks.checkParameter(alertDialogHelper, "<anonymous parameter 0>");
                Boolean sendRequest = null;
                Vehicle vehicle = confirmNewBuyZaeActivity.getVehicle();
                if (vehicle != null) {
                    ParkMessage parkMessage = vehicle.getParkMessage();
                    if (parkMessage != null) {
                        sendRequest = parkMessage.getSendRequest();
                    }
                }
                Checks.checkValue(sendRequest);
                if (sendRequest) {
                    confirmNewBuyZaeActivity.proceedToBuy();
                }
                return;
            }
            case 9: {
                ConfirmNewBuyZaeMapActivity confirmNewBuyZaeMapActivity = (ConfirmNewBuyZaeMapActivity) this.target;
                String buyNameZae = ConfirmNewBuyZaeMapActivity.bonusName;
                Checks.checkParameter(confirmNewBuyZaeMapActivity, "this$0");
                Checks.checkParameter(alertDialogHelper, "<anonymous parameter 0>");
                Boolean sendRequest = null;
                Vehicle vehicle = confirmNewBuyZaeMapActivity.getVehicle();
                if (vehicle != null) {
                    ParkMessage parkMessage = vehicle.getParkMessage();
                    if (parkMessage != null) {
                        sendRequest = parkMessage.getSendRequest();
                    }
                }
                Checks.checkValue(sendRequest);
                if (sendRequest) {
                    // The map variant continues through onBuyClicked rather than proceedToBuy.
                    confirmNewBuyZaeMapActivity.onBuyClicked();
                }
                return;
            }
            case 12: {
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                int defaultIndex = ProfileFragment.DEFAULT_INDEX;
                Checks.checkParameter(profileFragment, "this$0");
                Checks.checkParameter(alertDialogHelper, "dialog");
                // The dialog is dismissed before the request is built, so it closes whether or not
                // the login call succeeds.
                alertDialogHelper.dismiss();
                Object companion = ValidateSMSRequest.Companion;
                // Falls back to the session token when no user token is stored.
                Map requestFields = MapsKt.mapOf(new Pair[]{new Pair<>("userToken", Checks.areEqual(profileFragment.getAppPreferenceHelper().getUserToken(), "") ? profileFragment.getAppPreferenceHelper().getAccessToken() : profileFragment.getAppPreferenceHelper().getUserToken()), new Pair<>("globalid", profileFragment.globalId)});
                // The request is kept on the fragment and read back from that field before it is
                // passed to doLoginWithCode.
                profileFragment.presenterLoading = new ValidateSMSRequest(requestFields);
                LoginPresenter2 presenterLogin = profileFragment.getPresenterLogin();
                ValidateSMSRequest validateSmsRequest = profileFragment.presenterLoading;
                if (validateSmsRequest != null) {
                    presenterLogin.doLoginWithCode(validateSmsRequest);
                    return;
                } else {
                    Checks.throwUninitialized("validateSMSRequest");
                    throw null;
                }
            }
            // Every typeId other than 7, 8, 9 and 12 lands here with an Activity as target and
            // opens the store listing for the com.google.android.gms package through the market
            // scheme.
            default: {
                Activity activity = (Activity) this.target;
                Checks.checkParameter(activity, "$context");
                Checks.checkParameter(alertDialogHelper, "dialog");
                try {
                    Uri uriParse = Uri.parse("market://details?id=com.google.android.gms");
                    activity.startActivity(new Intent("android.intent.action.VIEW", uriParse));
                } catch (ActivityNotFoundException unused) {
                    Uri uriParse2 = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms");
                    activity.startActivity(new Intent("android.intent.action.VIEW", uriParse2));
                }
                alertDialogHelper.dismiss();
                return;
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch ignores the observed value and treats the change only as a trigger.
        switch (this.typeId) {
            case 10: {
                MainActivity mainActivity = (MainActivity) this.target;
                int noId = MainActivity.NO_ID;
                Checks.checkParameter(mainActivity, "this$0");
                mainActivity.updateUserData();
                return;
            }
            case 11: {
                PurchaseHistoryFragment purchaseHistoryFragment = (PurchaseHistoryFragment) this.target;
                int defaultIndex = PurchaseHistoryFragment.DEFAULT_INDEX;
                Checks.checkParameter(purchaseHistoryFragment, "this$0");
                ((ProgressBar) purchaseHistoryFragment.findCachedViewById(R.id.progressBar)).setVisibility(8);
                // History comes from preferences, not from obj. A null body or a null list leaves
                // historyItems and the shown list unchanged.
                HistoryEnvelope.HistoryBody historyBody = purchaseHistoryFragment.getAppPreferenceHelper().getHistory().getHistoryResponse();
                if (historyBody != null) {
                    ArrayList<PurchaseHistory> purchaseHistory = historyBody.getPurchaseHistory();
                    if (purchaseHistory != null) {
                        purchaseHistoryFragment.historyItems = purchaseHistory;
                        purchaseHistoryFragment.refreshList();
                        return;
                    }
                    return;
                }
                return;
            }
            case 13: {
                ViewPager viewpager = (ViewPager) this.target;
                int initialIndex = WalletFragment.INITIAL_INDEX;
                Checks.checkParameter(viewpager, "$viewPager");
                // Any change sends the pager back to its first page.
                viewpager.setCurrentItem(0);
                return;
            }
            default: {
                // The value is cast to Void, so this observer expects no payload, and the activity
                // is notified with two nulls.
                DocumentDetectorActivity documentDetectorActivity = (DocumentDetectorActivity) this.target;
                Void unused = (Void) obj;
                documentDetectorActivity.notifyResult(null, null);
                return;
            }
        }
    }

    /**
     * typeId is not checked here. Every failure treats target as a LivenessSession and resumes
     * capture, so this listener fits only instances built with a session, such as the one created
     * in c.
     */
    @Override
    public final void onFailure(Exception exception) {
        ((LivenessSession) this.target).resumeCapture();
    }
}
