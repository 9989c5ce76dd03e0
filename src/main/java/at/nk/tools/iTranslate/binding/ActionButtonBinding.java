/*
 * Abstract binding for an action button layout. The constructor receives five views but stores
 * only the button, so subclasses reach just actionButton.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {
  public final Button actionButton;

  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView actionImage, Button actionButton, TextView actionSubtitle,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

}
