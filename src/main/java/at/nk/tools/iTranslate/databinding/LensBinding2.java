/*
 * Abstract binding for a lens screen. It holds the close, flash, gallery and speaker controls,
 * passed in once by a subclass, and the LensViewModel they act on. A subclass implements
 * setViewModel to store the model and schedule a rebind; until then mViewModel is null.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class LensBinding2 extends ViewDataBinding {
  public final ImageView closeButton;

  public final ImageView flashButton;

  public final ImageView galleryButton;

  public final SpeakerButton speakerButton;

  protected LensViewModel mViewModel;

  protected LensBinding2(Object _bindingComponent, View _root, int _localFieldCount,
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
