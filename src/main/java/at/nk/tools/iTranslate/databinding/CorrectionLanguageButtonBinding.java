/*
 * Abstract binding holder that exposes one Button, languageButton, as a public final field; the
 * other constructor arguments go to ViewDataBinding.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class CorrectionLanguageButtonBinding extends ViewDataBinding {
  public final Button languageButton;

  protected CorrectionLanguageButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button languageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageButton = languageButton;
  }
}
