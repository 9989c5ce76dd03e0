/*
 * Abstract data-binding holder that exposes a layout's FrameLayout container and the
 * AutoResizeTextView inside it as public final fields, each set once by the constructor.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.utils.AutoResizeTextView;

public abstract class AutoResizeTextBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final AutoResizeTextView autoResizeText;

  protected AutoResizeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AutoResizeTextView autoResizeText) {
    // Gives ViewDataBinding the binding component, the root view and the number of observable
    // slots it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.autoResizeText = autoResizeText;
  }
}
