/*
 * Declares the view references for a tab item: a guideline, an indicator view, the MotionLayout
 * that contains them and two text views. The constructor stores the views it is given and declares
 * no variables or models.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class TabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View indicator;

  /**
   * The implementation passes the root view here, so this field and the binding's root are the
   * same MotionLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView tabObject;

  @NonNull
  public final TextView tabText;

  protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, View indicator, MotionLayout motionLayout, TextView tabObject,
      TextView tabText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.indicator = indicator;
    this.motionLayout = motionLayout;
    this.tabObject = tabObject;
    this.tabText = tabText;
  }
}
