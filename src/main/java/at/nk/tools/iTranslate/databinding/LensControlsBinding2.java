/*
 * Abstract holder for four lens control views, three ImageViews and a SpeakerButton, plus the
 * LensViewModel that drives them. A subclass supplies the views to the constructor and implements
 * setViewModel. The view fields are final, so they cannot be swapped after construction.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class LensControlsBinding2 extends ViewDataBinding {
  public final ImageView closeButton;

  public final ImageView flashButton;

  public final ImageView galleryButton;

  public final SpeakerButton speakerButton;

  protected LensViewModel mViewModel;

  protected LensControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ImageView flashButton, ImageView galleryButton,
      SpeakerButton speakerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.speakerButton = speakerButton;
  }

  public abstract void setViewModel(LensViewModel viewModel);
}
