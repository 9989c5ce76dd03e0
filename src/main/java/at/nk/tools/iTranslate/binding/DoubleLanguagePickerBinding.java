/*
 * Abstract binding for the double language picker layout. It holds two flag images, two lists and
 * a swap icon, plus a swapped flag whose setter a subclass implements. The static inflate methods
 * build it from R.layout.view_double_language_picker, using the default binding component unless
 * one is given.
 */
package at.nk.tools.iTranslate.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

public abstract class DoubleLanguagePickerBinding extends ViewDataBinding {
  public final ImageView firstFlag;

  public final RecyclerView firstList;

  public final ImageView secondFlag;

  public final RecyclerView secondList;

  /**
   * Holds the last value given to setSwapped, for the subclass to bind.
   */
  protected boolean mSwapped;

  public final ImageView swapIcon;

  protected DoubleLanguagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstFlag, ImageView secondFlag, View firstLanguageTitle,
      RecyclerView firstList, RecyclerView secondList, View secondLanguageTitle,
      ImageView swapIcon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFlag = firstFlag;
    this.firstList = firstList;
    this.secondFlag = secondFlag;
    this.secondList = secondList;
    this.swapIcon = swapIcon;
  }

  public abstract void setSwapped(boolean swapped);

  public static DoubleLanguagePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DoubleLanguagePickerBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent and false for attach inflate the root detached, so the caller must add it to a
    // view tree.
    return (DoubleLanguagePickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_double_language_picker, null, false, component);
  }
}
