/*
 * Holds one shared instance of a click listener whose onClick does nothing.
 */
package app.model2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  public static final NoOpClickListener instance = new NoOpClickListener();

  @Override public void onClick(View v) {
  }
}
