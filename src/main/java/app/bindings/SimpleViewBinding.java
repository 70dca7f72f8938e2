/*
 * Abstract base for bindings that register no LiveData, passing 0 slots.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleViewBinding extends ViewDataBinding {

  public SimpleViewBinding(View root) {
    super(root, 0);
  }

}
