/*
 * Handles the confirm button of a parking-option dialog. When an option has been picked, it packs
 * the choice into the shared bundle, closes the dialog and opens one of three
 * purchase-confirmation screens for a result. Otherwise it shows a toast. The two Ref.IntRef cells
 * are shared with whoever built the dialog, so their values are read at click time, not at
 * construction.
 */
package app.map;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import app.payment.Constants;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;

import java.util.ArrayList;

import helpers.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BuyOptionDialogListener implements DialogInterface.OnClickListener {

    public final MapsFragment fragment;
    /**
     * Index into parkingTypeEnums of the chosen option; -1 means nothing is selected yet and
     * blocks the purchase.
     */
    public final Ref.IntRef positionOption;
    public final Bundle bundle;
    /**
     * Its value at click time is stored in the bundle under ATIVAR_RENOVAR.
     */
    public final Ref.IntRef selectedCardType;
    /**
     * Entries are cast to Parcelable when placed in the bundle, so the chosen entry must be
     * Parcelable or the click throws.
     */
    public final ArrayList parkingTypeEnums;

    public BuyOptionDialogListener(Ref.IntRef positionOption, Bundle bundle, Ref.IntRef selectedCardType, ArrayList parkingTypeEnums, MapsFragment fragment) {
        this.positionOption = positionOption;
        this.bundle = bundle;
        this.selectedCardType = selectedCardType;
        this.parkingTypeEnums = parkingTypeEnums;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Ref.IntRef positionOption = this.positionOption;
        Bundle bundle = this.bundle;
        Ref.IntRef selectedCardType = this.selectedCardType;
        ArrayList parkingTypeEnums = this.parkingTypeEnums;
        MapsFragment fragment = this.fragment;
        MapsFragment.Factory factory = MapsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(positionOption, "$positionOption");
        Intrinsics.checkNotNullParameter(bundle, "$bundle");
        Intrinsics.checkNotNullParameter(selectedCardType, "$selectedCardType");
        Intrinsics.checkNotNullParameter(parkingTypeEnums, "$parkingTypeEnums");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Example: with positionOption 2, the third entry of parkingTypeEnums goes into the
        // bundle; with -1 the code skips to the toast below.
        if (positionOption.element != -1) {
            bundle.putInt("ATIVAR_RENOVAR", selectedCardType.element);
            bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", (Parcelable) parkingTypeEnums.get(positionOption.element));
            dialogInterface.dismiss();
            // The AppHelper checks are tried in order and the first true one picks the screen. All
            // three launches use request code Constants.TYPE_TWO and the same bundle.
            if (AppHelper.isFortaleza()) {
                Constants constants = Constants.INSTANCE;
                fragment.launchImplicitActivityForResult(ConfirmNewBuyZaeActivity.class, Constants.TYPE_TWO, bundle);
                return;
            } else if (AppHelper.isCaraguatatuba() || AppHelper.isCaruaru() || AppHelper.isZaeSerra() || AppHelper.isPetrolina() || AppHelper.isZaeAracaju()) {
                Constants constants = Constants.INSTANCE;
                fragment.launchImplicitActivityForResult(ConfirmNewBuyZaeMapActivity.class, Constants.TYPE_TWO, bundle);
                return;
            } else {
                Constants constants = Constants.INSTANCE;
                fragment.launchImplicitActivityForResult(ConfirmBuyZaeActivity.class, Constants.TYPE_TWO, bundle);
                return;
            }
        }
        // Reached only when no option is selected; dismiss is not called on this path.
        String string = fragment.getString(R.string.selecione_opcao);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.selecione_opcao)");
        fragment.showToast(string);
    }
}
