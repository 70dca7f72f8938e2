/*
 * Handles a buy click for one of two hosts, chosen by mode, and both paths end by opening
 * ConfirmBuyActivity. Mode 0 casts the target to GeneralTabFragment and launches with a plain
 * Intent from that fragment's activity. Any other mode casts it to SubTabTicketActivity and
 * launches through startActivityWithExtras with a bundle. The mode given to the constructor must
 * match the target's type, or the cast throws ClassCastException on click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;

import app.payment.Constants;
import app.payment.PassViewModel;

import ui.base.BaseActivity;

import util.Checks;

public final class BuyClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target; // GeneralTabFragment for mode 0, SubTabTicketActivity otherwise

    public BuyClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 :
            {
                GeneralTabFragment fragment = (GeneralTabFragment) this.target;
                GeneralTabFragment.Companion companion = GeneralTabFragment.Companion;
                Checks.checkNotNullParameter(fragment, "this$0");

                // Because the provider is scoped to the host activity, it returns the
                // PassViewModel that activity already holds and creates one only if none exists,
                // so fragments of the same activity share one instance.
                ViewModel activity = new ViewModelProvider(fragment.requireActivity()).get(PassViewModel.class);
                Checks.checkNotNull(activity, "ViewModelProvider(requir\u2026redViewModel::class.java)");
                PassViewModel viewModel2 = (PassViewModel) activity;

                fragment.startActivity(new Intent(fragment.requireActivity(), ConfirmBuyActivity.class));
                return;
            }
            default :
            {
                BaseActivity r1 = (SubTabTicketActivity) this.target;
                int i = SubTabTicketActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(r1, "this$0");
                // Unlike mode 0, this path attaches a single int extra to the launch, stored under
                // Constants.RATES_KEY.
                Bundle bundle = new Bundle();

                Constants constants = Constants.INSTANCE;
                bundle.putInt(Constants.RATES_KEY, Constants.CPF_LENGTH);

                r1.startActivityWithExtras(ConfirmBuyActivity.class, bundle);
                return;
            }
        }
    }
}
