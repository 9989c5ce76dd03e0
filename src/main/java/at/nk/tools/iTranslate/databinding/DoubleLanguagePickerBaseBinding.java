/*
 * Abstract binding for the double language picker. It holds the two lists, the spacers, the images
 * and the title handed in by the subclass, plus the collapsed flag changed through setCollapsed.
 * The static inflate methods build it from view_double_language_picker with no parent and without
 * attaching, so the caller must add the root view itself. The one-argument form uses the default
 * component from DataBindingUtil.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

public abstract class DoubleLanguagePickerBaseBinding extends ViewDataBinding {
  public final ImageView leftImage;

  public final ImageView rightImage;

  public final View leftSpacer;

  public final RecyclerView sourceList;

  public final RecyclerView targetList;

  public final View rightSpacer;

  public final ImageView backImage;

  public final TextView titleText;

  protected boolean mCollapsed;

  protected DoubleLanguagePickerBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftImage, ImageView rightImage, View leftSpacer,
      RecyclerView sourceList, RecyclerView targetList, View rightSpacer, ImageView backImage,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.leftSpacer = leftSpacer;
    this.sourceList = sourceList;
    this.targetList = targetList;
    this.rightSpacer = rightSpacer;
    this.backImage = backImage;
    this.titleText = titleText;
  }

  public abstract void setCollapsed(boolean collapsed);

  public static DoubleLanguagePickerBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DoubleLanguagePickerBaseBinding inflate(LayoutInflater inflater,
      Object component) {
    // inflateInternal creates the concrete binding registered for this layout, which is why the
    // cast to the base type holds.
    return (DoubleLanguagePickerBaseBinding)inflateInternal(inflater, R.layout.view_double_language_picker, null, false, component);
  }
}
