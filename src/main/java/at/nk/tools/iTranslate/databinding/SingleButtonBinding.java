/*
 * Binding for a layout with one referenced view, actionButton; the constructor hands the shared
 * setup to ViewDataBinding and stores that button.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
