/*
 * Holds the two views of a translation source button: a MaterialButton and the LinearLayout that
 * contains it, stored as given with no variables.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class TranslationSourceButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton sourceButton;

  /**
   * This field shares the name root with the constructor parameters of the implementation, where
   * "this.root" refers to the field.
   */
  @NonNull
  public final LinearLayout root;

  protected TranslationSourceButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton sourceButton, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceButton = sourceButton;
    this.root = root;
  }
}
