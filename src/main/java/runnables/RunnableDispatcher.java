package runnables;

import android.view.View;
import android.widget.ScrollView;

import app.dialog.ValidateTokenDialogFragment;
import br.com.renvavex.bikevitoria.R;

/**
 * Work posted to run later on a screen's view; kind picks the screen (as the click dispatchers do).
 * Kind 9: the token dialog scrolls to its bottom once the keyboard is up, so the field and its
 * button stay in sight (as the password recovery screens do for theirs).
 */
public final class RunnableDispatcher implements Runnable {
    public final Object target;
    public final int kind;

    public RunnableDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 9 is the only one posted (ClickDispatcher case 25).
        ValidateTokenDialogFragment dialog = (ValidateTokenDialogFragment) target;
        View view = dialog.getView();
        if (view != null) {
            ((ScrollView) view.findViewById(R.id.sv_validate_token)).fullScroll(View.FOCUS_DOWN);
        }
    }
}
