/*
 * Declares an abstract binding whose one variable, a MeaningDivider, sits in a protected field
 * that the subclass fills through setViewModel.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.voicemode.model.MeaningDivider;

public abstract class ToggleBinding extends ViewDataBinding {
  protected MeaningDivider viewModel;

  protected ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MeaningDivider viewModel);
}
