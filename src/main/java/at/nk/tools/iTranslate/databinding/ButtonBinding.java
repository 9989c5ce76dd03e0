/*
 * Holds a direct reference to the single Button of a bound layout, which a subclass constructor
 * passes in along with the base binding arguments.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {
  public final Button button;

  protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
