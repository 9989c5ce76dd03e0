/*
 * Holds the one text view of a dialect picker section header and inflates
 * item_dialect_picker_header into a binding of this type. Both inflate overloads end in
 * ViewDataBinding.inflateInternal; the shorter one only fills in the default binding component.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

/**
 * A section header of the dialect picker: a single text.
 */
public abstract class DialectPickerHeaderBinding extends NoVariablesBinding {
  @NonNull
  public final TextView headerText;

  protected DialectPickerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView headerText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static DialectPickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, which stays null unless one was set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialectPickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding is created from the layout id; the generic type argument only casts the
    // result.
    return ViewDataBinding.<DialectPickerHeaderBinding>inflateInternal(inflater, R.layout.item_dialect_picker_header, root, attachToRoot, component);
  }
}
