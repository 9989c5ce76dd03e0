/*
 * Typed binding for the detect-language row of the dialect picker, exposing its one button as
 * detectButton. Both inflate methods go through ViewDataBinding.inflateInternal with the item
 * layout, and the shorter one supplies the default binding component. Pass attachToRoot as false
 * when a container will add the row itself.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

/**
 * The detect-language row of the dialect picker: a single button.
 */
public abstract class DialectPickerDetectButtonBinding extends NoVariablesBinding {
  @NonNull
  public final Button detectButton;

  protected DialectPickerDetectButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button detectButton
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detectButton = detectButton;
  }

  @NonNull
  public static DialectPickerDetectButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialectPickerDetectButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialectPickerDetectButtonBinding>inflateInternal(inflater, R.layout.item_dialect_picker_detect_button, root, attachToRoot, component);
  }
}
