/*
 * Abstract binding for the lens_object_label_item layout. It exposes the layout's label TextView
 * and holds an ObjectLabelItem view model that subclasses set through setViewModel. Both inflate
 * methods end in ViewDataBinding.inflateInternal, which creates the binding for that layout.
 */
package at.nk.tools.iTranslate.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.ObjectLabelItem;

public abstract class LensObjectLabelItemBinding extends ViewDataBinding {
  public final TextView label;

  protected ObjectLabelItem mViewModel;

  protected LensObjectLabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setViewModel(@Nullable ObjectLabelItem viewModel);

  @NonNull
  public static LensObjectLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LensObjectLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if R.layout.lens_object_label_item is bound to a subclass of this type.
    return ((LensObjectLabelItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.lens_object_label_item, root, attachToRoot, component));
  }
}
