/*
 * Holds the four views of the dialect switcher layout: the motion layout, the two labels and the
 * swap button. Each is assigned once, by the constructor of the implementation.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The dialect switcher over the text input: both dialect labels and the swap button in their
 * motion layout.
 */
public abstract class SwitchDialectsBinding extends NoVariablesBinding {
  @NonNull
  public final MotionLayout dialectSwitcherMotionLayout;

  @NonNull
  public final TextView sourceLabel;

  @NonNull
  public final MaterialButton swapIcon;

  @NonNull
  public final TextView targetLabel;

  protected SwitchDialectsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , MotionLayout dialectSwitcherMotionLayout
      , TextView sourceLabel
      , MaterialButton swapIcon
      , TextView targetLabel
  ) {
    // No inflate helper is declared here; the shown subclass creates instances from an already
    // inflated view.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialectSwitcherMotionLayout = dialectSwitcherMotionLayout;
    this.sourceLabel = sourceLabel;
    this.swapIcon = swapIcon;
    this.targetLabel = targetLabel;
  }
}
