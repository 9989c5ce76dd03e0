/*
 * Declares the binding for one lens label row, which exposes the label text view and holds an
 * optional ObjectLabelItem. The inflate methods return a typed binding for
 * R.layout.lens_object_label_item, and subclasses decide how setLensObject updates the views.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.ObjectLabelItem;

public abstract class LensObjectLabelItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  /**
   * Null until setLensObject runs, and getLensObject returns the stored reference.
   */
  @Bindable
  protected ObjectLabelItem mLensObject;

  protected LensObjectLabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
  }

  /**
   * The implementation marks the object dirty and schedules a rebind rather than touching the
   * label at once.
   */
  public abstract void setLensObject(@Nullable ObjectLabelItem lensObject);

  @Nullable
  public ObjectLabelItem getLensObject() {
    return mLensObject;
  }

  @NonNull
  public static LensObjectLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LensObjectLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null, which is the case when the three-argument overload finds no
    // default component.
    return ViewDataBinding.<LensObjectLabelItemBinding>inflateInternal(inflater, R.layout.lens_object_label_item, root, attachToRoot, component);
  }
}
