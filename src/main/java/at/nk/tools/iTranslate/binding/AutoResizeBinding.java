/*
 * Declares an abstract view binding that exposes a frame and an auto-resizing text view as
 * non-null public fields, assigned once in the constructor after the binding component, root and
 * observed-field count go to ViewDataBinding.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.utils.AutoResizeTextView;

public abstract class AutoResizeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AutoResizeTextView autoResizeText;

  protected AutoResizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, AutoResizeTextView autoResizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.autoResizeText = autoResizeText;
  }
}
