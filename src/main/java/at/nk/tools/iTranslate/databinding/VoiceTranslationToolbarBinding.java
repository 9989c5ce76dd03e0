/*
 * Abstract data binding for the voice translation toolbar layout. A subclass passes the inflated
 * views into the constructor, which stores each one in a public final field. The views stay fixed
 * for the life of the binding, while the model field is left for subclasses to manage through
 * setModel.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;

/**
 * Views of the voice translation toolbar. model is the item last given to setModel.
 */
public abstract class VoiceTranslationToolbarBinding extends ViewDataBinding {
  public final TintableImageButton clearButton;

  public final ImageView iconView;

  public final TextView labelView;

  public final TintableImageButton micButton;

  public final ConstraintLayout rootLayout;

  public final TintableImageButton swapButton;

  public final SpeakerButton speakerButton;

  public final View toolbarView;

  protected VoiceTranslationItem model;

  /**
   * The parameter order (clear, mic, swap, root layout, icon, label, speaker, toolbar) differs
   * from the field order. A subclass must therefore pass its views in this order, not in the order
   * of the declarations above.
   */
  protected VoiceTranslationToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintableImageButton clearButton, TintableImageButton micButton,
      TintableImageButton swapButton, ConstraintLayout rootLayout, ImageView iconView,
      TextView labelView, SpeakerButton speakerButton, View toolbarView) {
    // Java requires the super call first, so ViewDataBinding receives the binding component, the
    // root view and the local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.micButton = micButton;
    this.swapButton = swapButton;
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.labelView = labelView;
    this.speakerButton = speakerButton;
    this.toolbarView = toolbarView;
  }

  /**
   * VoiceTranslationBindingImpl calls this with its own model whenever that model is replaced.
   */
  public abstract void setModel(VoiceTranslationItem model);
}
