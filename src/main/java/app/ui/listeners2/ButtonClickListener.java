package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity;

/** Button clicks of the boleto screen: case 0 copies the boleto's line (the code shown) to the clipboard. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            BarcodeActivity activity = (BarcodeActivity) target;
            activity.copyQrCode(((TextView) activity.findViewById(R.id.tv_code_barcode)).getText().toString());
        }
    }
}
