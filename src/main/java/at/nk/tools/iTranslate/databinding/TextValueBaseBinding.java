/*
 * Abstract binding that holds only the string mText; subclasses set it and write it into their
 * view.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextValueBaseBinding extends ViewDataBinding {
  protected String mText;

  protected TextValueBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
