/*
 * Declares the typed view fields of a speaker layout and leaves the setters for a speaking flag,
 * an editable flag and a PhrasebookViewModel to subclasses. The views are mic, swap, close and
 * source buttons, a logo, a SpeakerButton, three text views and a constraint Group. The
 * constructor passes the component, root and observed field count to ViewDataBinding, then stores
 * the views in final fields that stay fixed for the binding's life.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class SpeakerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton micButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so the controls
   * can be shown or hidden together.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final TintableImageButton swapButton;

  @NonNull
  public final TintableImageButton closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TintableImageButton sourceButton;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final SpeakerButton speakerButton;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView statusText;

  /**
   * State for the subclasses' setters; no code in this class reads it.
   */
  protected boolean mSpeakingEnabled;

  protected boolean mLoadingVisible;

  protected SpeakerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton micButton, ImageView statusIcon, ImageView statusImage, Group controlsGroup,
      TintableImageButton swapButton, TintableImageButton closeButton, ImageView logoImage,
      TintableImageButton sourceButton, TextView sourceLanguage, SpeakerButton speakerButton, TextView targetLanguage,
      TextView targetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micButton = micButton;
    this.controlsGroup = controlsGroup;
    this.swapButton = swapButton;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.sourceButton = sourceButton;
    this.sourceText = sourceLanguage;
    this.speakerButton = speakerButton;
    this.targetText = targetLanguage;
    this.statusText = targetText;
  }

  public abstract void setSpeaking(boolean speaking);

  public abstract void setEditable(boolean editable);

  public abstract void setViewModel(PhrasebookViewModel viewModel);
}
