/*
 * Dispatches one click to one of eleven actions, chosen by the mode fixed at construction. The
 * target and extra objects are cast on each click to the types that mode expects, so a mismatched
 * pair throws ClassCastException only when the view is clicked. Modes 0, 1, 6 and 7 forward the
 * click to a callback on the owning view or adapter. Modes 2, 5 and 9 start another activity, and
 * mode 3 shows a dialog. Modes 4 and 8 reconfigure a recovery-contact input field for the option
 * the user picked. Any other mode cancels and closes a preview screen.
 */
package app.model2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;

import analytics.AnalyticsTracker;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import app.dialog.NewPasswordCpfFragment;
import app.dialog.ValidateTokenDialogFragment;
import app.adapters.PurchaseAdapter;
import app.adapters.IrregularityAdapter;
import refs.Holder;

import com.dorlemex.passivefaceliveness.PreviewActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import app.payment.MaskTextWatcher;
import app.payment.UiHelpers;
import app.ui.dialog.DialogButtonListener;
import telemetry.payload.StatusPayload;

/**
 * One listener class serves many screens: the meaning of target and extra depends entirely on
 * mode, so a caller must pass the pair that matches the mode it chooses.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 9 have dedicated cases; every other value,
     * including negatives, falls to the default branch.
     */
    public final /* synthetic */ int mode;
    /**
     * Usually the screen, view or adapter that owns the action; cast according to mode.
     */
    public final /* synthetic */ Object target;
    /**
     * Second object the action needs, such as the item clicked, a bundle, a bitmap or a result
     * intent.
     */
    public final /* synthetic */ Object extra;

    /**
     * Stores the three values unchanged. Nothing is validated here, so a wrong combination only
     * surfaces on the first click.
     */
    public /* synthetic */ ActionClickListener3(Object obj, Object extra, int i) {
        this.mode = i;
        this.target = obj;
        this.extra = extra;
    }

    /**
     * The clicked view is used only by modes 4 and 8, to tell which radio button was pressed, and
     * by mode 5, for a context. Every branch returns straight after its action.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null unless mode 3 has texts, so that dialog gets a null message when texts is
        // null.
        String str = null;
        // mode selects which captured click action runs
        switch (this.mode) {
            // Reports the captured bike together with a fixed Bluetooth-unlock action through the
            // view's onError callback, whatever the clicked view was.
            case 0:
                BikeView bikeView = (BikeView) this.target;
                Vehicle bike = (Vehicle) this.extra;
                bikeView.buttonCallback.onError(bike, app.model.ParkingAction.UNLOCK_BLUETOOTH);
                return;
            // The action is read from the holder at click time, not at construction, so it
            // reflects whatever value the holder has when the user taps.
            case 1:
                CarView carView = (CarView) this.target;
                Holder mode = (Holder) this.extra;
                carView.buttonCallback.onError(carView.vehicle, (app.model.ParkingAction) mode.value);
                return;
            // The captured bundle is changed in place, so repeated clicks overwrite the same two
            // keys rather than adding new ones.
            case 2:
                Bundle bundle = (Bundle) this.target;
                ConfirmBuyCreditsActivity buyCreditsActivity = (ConfirmBuyCreditsActivity) this.extra;
                int requestCode = ConfirmBuyCreditsActivity.REQUEST_CODE;
                bundle.putInt("EXTRA_TURN", 1);
                bundle.putParcelable("valueTag", buyCreditsActivity.ticketInfo);
                // Opens the turn-card screen with request code 1; any result comes back to the
                // buy-credits activity.
                buyCreditsActivity.startActivityForResultWithExtras(TurnCardActivity.class, 1, bundle);
                return;
            case 3:
                ConfirmNewBuyZaeActivity buyZaeActivity = (ConfirmNewBuyZaeActivity) this.target;
                ScreenLanguages texts = (ScreenLanguages) this.extra;
                String bonusLabel = ConfirmNewBuyZaeActivity.bonusLabel;
                // A new dialog is built on every click, so repeated taps can stack several
                // dialogs.
                AlertDialog.Builder builder = new AlertDialog.Builder(buyZaeActivity);
                // With null texts both the title and the message are null, and the dialog shows
                // only its OK button.
                builder.setTitle(texts != null ? texts.getTitle() : null);
                if (texts != null) {
                    str = texts.getDescription();
                }
                builder.setMessage(str);
                // The positive button uses a shared listener that dismisses the dialog.
                builder.setPositiveButton(buyZaeActivity.getString(R.string.ok), DialogButtonListener.DISMISS_DEFAULT);
                builder.show();
                return;
            case 4:
                NewPasswordActivity passwordActivity = (NewPasswordActivity) this.target;
                ForgotPassword forgotPassword = (ForgotPassword) this.extra;
                int requestCodeZero = NewPasswordActivity.REQUEST_CODE_ZERO;
                // Matches the clicked view against the three cached radio buttons by equality. A
                // view that matches none leaves selectedOption at its previous value, which then
                // picks the description and type below.
                if (Objects.equals(view, (RadioButton) passwordActivity.findViewCached(R.id.rb1))) {
                    passwordActivity.selectedOption = 0;
                } else if (Objects.equals(view, (RadioButton) passwordActivity.findViewCached(R.id.rb2))) {
                    passwordActivity.selectedOption = 1;
                } else if (Objects.equals(view, (RadioButton) passwordActivity.findViewCached(R.id.rb3))) {
                    passwordActivity.selectedOption = 2;
                }
                ((TextView) passwordActivity.findViewCached(R.id.tv_info_label)).setVisibility(View.VISIBLE);
                ((TextView) passwordActivity.findViewCached(R.id.tv_info_label)).setText(forgotPassword.getTypes().get(passwordActivity.selectedOption.intValue()).getDescription());
                // Clears any earlier entry so that text typed for one recovery type does not carry
                // over into another type's format.
                EditText editText = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                Editable text;
                if (editText != null && (text = editText.getText()) != null) {
                    text.clear();
                }

                // String.valueOf turns a null type into the text "null", which matches no case
                // below; in that case the field is shown without reconfiguration.
                passwordActivity.recoveryType = String.valueOf(forgotPassword.getTypes().get(
                        passwordActivity.selectedOption.intValue()).getType());

                String type = passwordActivity.recoveryType;

                switch (type) {
                    case "CELULAR":
                        AppCompatImageButton searchButton =
                                (AppCompatImageButton) passwordActivity.findViewCached(R.id.iv_flag);
                        searchButton.setVisibility(View.VISIBLE);

                        TextInputLayout valueInput =
                                (TextInputLayout) passwordActivity.findViewCached(R.id.ti_info);
                        valueInput.setHint("Telefone");

                        EditText searchPhoneInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                        if (searchPhoneInput != null) {
                            searchPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
                        }

                        EditText phoneInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                        if (phoneInput != null) {
                            // The old watcher is removed before a new one is built; otherwise the
                            // previous mask and the new one would both format the same text.
                            phoneInput.removeTextChangedListener(passwordActivity.textWatcher);
                        }

                        String country = passwordActivity.country.getMask();

                        // When the selected country has no mask, or the field has no EditText,
                        // textWatcher becomes null and no phone mask is attached.
                        passwordActivity.textWatcher = country != null &&
                                (phoneInput = ((TextInputLayout) passwordActivity.findViewCached(
                                        R.id.ti_info)).getEditText()) != null
                                ? new MaskTextWatcher(country, phoneInput, passwordActivity.validate, passwordActivity)
                                : null;

                        EditText phoneInput1 = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();

                        if (phoneInput1 != null) {
                            // Attaches the watcher just built, so the field formats input with the
                            // country's mask from now on.
                            phoneInput1.addTextChangedListener(passwordActivity.textWatcher);
                        }
                        break;

                    case "EMAIL":
                        AppCompatImageButton searchButton1 =
                                (AppCompatImageButton) passwordActivity.findViewCached(R.id.iv_flag);
                        searchButton1.setVisibility(View.GONE);

                        TextInputLayout valueInput1 =
                                (TextInputLayout) passwordActivity.findViewCached(R.id.ti_info);
                        valueInput1.setHint("E-mail");

                        EditText emailInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                        if (emailInput != null) {
                            emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }
                        EditText emailTextInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                        if (emailTextInput != null) {
                            // Email input needs no mask, so only the removal happens. The field
                            // still refers to the old watcher, and a later switch to a masked type
                            // removes it again before replacing it.
                            emailTextInput.removeTextChangedListener(passwordActivity.textWatcher);
                        }

                        break;

                    case "CPF":
                        AppCompatImageButton searchButton2 =
                                (AppCompatImageButton) passwordActivity.findViewCached(R.id.iv_flag);
                        searchButton2.setVisibility(View.GONE);

                        TextInputLayout valueInput2 =
                                (TextInputLayout) passwordActivity.findViewCached(R.id.ti_info);
                        valueInput2.setHint("CPF");

                        EditText cpfInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                        if (cpfInput != null) {
                            cpfInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        EditText valueInputCpf = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();

                        if (valueInputCpf != null) {
                            valueInputCpf.removeTextChangedListener(passwordActivity.textWatcher);
                        }

                        EditText cpfMaskInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                        // CPF uses a fixed mask string, unlike the phone case, which takes its
                        // mask from the chosen country.
                        passwordActivity.textWatcher = cpfMaskInput != null
                                ? new MaskTextWatcher("###.###.###-##",
                                cpfMaskInput,
                                passwordActivity.validate, passwordActivity) : null;
                        EditText valueInputCpf1 =
                                ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();

                        if (valueInputCpf1 != null) {
                            valueInputCpf1.addTextChangedListener(passwordActivity.textWatcher);
                        }
                        break;
                }
                // The field is shown, focused and given the keyboard, and the confirm button is
                // revealed, for every option, including a type that matched no case.
                EditText shownInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                if (shownInput != null) {
                    shownInput.setVisibility(View.VISIBLE);
                }
                EditText focusedInput = ((TextInputLayout) passwordActivity.findViewCached(R.id.ti_info)).getEditText();
                if (focusedInput != null) {
                    focusedInput.requestFocus();
                }
                passwordActivity.showKeyboard();
                ((MaterialButton) passwordActivity.findViewCached(R.id.bt_confirm)).setVisibility(View.VISIBLE);
                return;
            case 5:
                // Shares the QR code image. It saves the captured bitmap through the UI helper to
                // get a Uri, then sends it as a PNG stream through the system chooser.
                PixActivity pixActivity = (PixActivity) this.target;
                Bitmap qrCodeBitmap = (Bitmap) this.extra;
                int paymentHistoryId = PixActivity.paymentHistoryId;
                Intent share_intent = new Intent();
                share_intent.setAction("android.intent.action.SEND");
                UiHelpers.ViewHelper viewHelper = UiHelpers.Companion.getHelper();
                Context context = view.getContext();
                // The bitmap is saved again on every click; the returned Uri is what the receiving
                // app reads.
                Uri imageUrl = viewHelper.saveImageForSharing(context, qrCodeBitmap);
                share_intent.putExtra("android.intent.extra.STREAM", imageUrl);
                share_intent.addFlags(1);
                share_intent.setType("image/png");
                // Wrapping the intent in a chooser asks the user to pick a target each time, under
                // the send_to title.
                Intent createChoser = Intent.createChooser(share_intent, pixActivity.getResources().getText(R.string.send_to));
                pixActivity.startActivity(createChoser);
                return;
            case 6:
                // Passes the captured vehicle to the adapter's cancel listener. The adapter
                // decides what cancelling means.
                IrregularityAdapter vehicleScreen = (IrregularityAdapter) this.target;
                Vehicle vehicle = (Vehicle) this.extra;
                int vehicleViewType = IrregularityAdapter.IrregularityViewHolder.viewType;
                vehicleScreen.cancelListener.onCancel(vehicle);
                return;
            case 7:
                // Passes the captured purchase to the adapter's receipt callback.
                PurchaseAdapter purchaseScreen = (PurchaseAdapter) this.target;
                Purchase purchase = (Purchase) this.extra;
                int purchaseViewType = PurchaseAdapter.PurchaseViewHolder.viewType;
                purchaseScreen.onClickPurchase.onShowReceipt(purchase);
                return;
            // Mirrors mode 4 for the fragment, but with only two radio buttons and only the
            // CELULAR and EMAIL types; any other type leaves the field's hint and input type
            // unchanged.
            case 8:
                NewPasswordCpfFragment editInfoScreen = (NewPasswordCpfFragment) this.target;
                LayoutCpf savedList = (LayoutCpf) this.extra;
                int defaultValue = NewPasswordCpfFragment.DEFAULT_VALUE;
                if (Objects.equals(view, (RadioButton) editInfoScreen.findCachedView(R.id.rb1))) {
                    editInfoScreen.pendingValue = 0;
                } else if (Objects.equals(view, (RadioButton) editInfoScreen.findCachedView(R.id.rb2))) {
                    editInfoScreen.pendingValue = 1;
                }
                ((TextView) editInfoScreen.findCachedView(R.id.tv_info_label)).setVisibility(View.VISIBLE);
                ((TextView) editInfoScreen.findCachedView(R.id.tv_info_label)).setText(savedList.getTypes().get(editInfoScreen.pendingValue.intValue()).getDescription());
                EditText editText3 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                Editable text3;
                if (editText3 != null && (text3 = editText3.getText()) != null) {
                    text3.clear();
                }
                // As in mode 4, a null type becomes "null" and matches neither case.
                editInfoScreen.inputText = String.valueOf(savedList.getTypes().get(editInfoScreen.pendingValue.intValue()).getType());

                String type1 = editInfoScreen.inputText;

                switch (type1) {
                    case "CELULAR":
                        AppCompatImageButton searchButton3 =
                                (AppCompatImageButton) editInfoScreen.findCachedView(R.id.iv_flag);
                        searchButton3.setVisibility(View.VISIBLE);

                        ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).setHint("Telefone");

                        EditText searchPhoneInput1 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                        if (searchPhoneInput1 != null) {
                            searchPhoneInput1.setInputType(InputType.TYPE_CLASS_PHONE);
                        }

                        EditText phoneInputEdit1 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                        if (phoneInputEdit1 != null) {
                            phoneInputEdit1.removeTextChangedListener(editInfoScreen.textWatcher);
                        }

                        // The phone mask comes from the fragment's selected country. When it is
                        // null, textWatcher becomes null and nothing formats the input.
                        String country3 = editInfoScreen.selectedCountry.getMask();

                        editInfoScreen.textWatcher = country3 != null &&
                                (phoneInputEdit1 = ((TextInputLayout) editInfoScreen.findCachedView(
                                        R.id.ti_info)).getEditText()) != null
                                ? new MaskTextWatcher(country3, phoneInputEdit1, editInfoScreen.isConfirmEnabled, editInfoScreen)
                                : null;

                        EditText valueInput4 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();

                        if (valueInput4 != null) {
                            valueInput4.addTextChangedListener(editInfoScreen.textWatcher);
                        }
                        break;

                    case "EMAIL":
                        AppCompatImageButton searchButton4 =
                                (AppCompatImageButton) editInfoScreen.findCachedView(R.id.iv_flag);
                        searchButton4.setVisibility(View.GONE);

                        ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).setHint("E-mail");

                        EditText emailInputEdit = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                        if (emailInputEdit != null) {
                            emailInputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }

                        EditText emailInput1 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                        if (emailInput1 != null) {
                            // Email clears the mask watcher but keeps the reference, in the same
                            // way as mode 4.
                            emailInput1.removeTextChangedListener(editInfoScreen.textWatcher);
                        }
                        break;
                }
                EditText shownInput1 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                if (shownInput1 != null) {
                    shownInput1.setVisibility(View.VISIBLE);
                }
                EditText focusedInput1 = ((TextInputLayout) editInfoScreen.findCachedView(R.id.ti_info)).getEditText();
                if (focusedInput1 != null) {
                    focusedInput1.requestFocus();
                }
                editInfoScreen.showKeyboard();
                ((MaterialButton) editInfoScreen.findCachedView(R.id.bt_confirm)).setVisibility(View.VISIBLE);
                return;
            case 9:
                // Opens the in-app browser with an empty title and the popup's URL. When the popup
                // is null, a null URL is passed.
                ValidateTokenDialogFragment helpScreen = (ValidateTokenDialogFragment) this.target;
                CheckTokenPopup tooltip = (CheckTokenPopup) this.extra;
                int defaultIndex = ValidateTokenDialogFragment.DEFAULT_INDEX;
                Intent intent = new Intent(helpScreen.getContext(), BrowserActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", tooltip != null ? tooltip.getUrl() : null);
                helpScreen.startActivity(intent);
                return;
            default:
                // Reached by every mode outside 0 to 9: it rejects the preview.
                PreviewActivity previewActivity = (PreviewActivity) this.target;
                Intent returnIntent = (Intent) this.extra;
                int previewValue = PreviewActivity.DEFAULT_VALUE;
                // Throws NullPointerException before any event is sent if the target is null.
                Objects.requireNonNull(previewActivity);
                // The rejection event is sent before the result is set, so it is recorded even
                // though the activity finishes next.
                AnalyticsTracker.sendEvent(app.analytics.AnalyticsEvent.PREVIEW_REJECTED, new StatusPayload());
                // Returns the captured intent as result data with result code 0, then closes the
                // preview.
                previewActivity.setResult(0, returnIntent);
                previewActivity.finish();
                return;
        }
    }
}
