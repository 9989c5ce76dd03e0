/*
 * Holds typed references to a voice-mode input layout: root layout, divider, icon, title and
 * subtitle texts, a TranslationInputEditText field, a TintableImageButton mic button and an
 * included VoiceTranslationToolbarBinding header. It also holds one bindable VoiceTranslationItem
 * in model. A subclass implements setModel, and getModel returns whatever that subclass last
 * stored in the protected field.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;

public abstract class VoiceModeInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final VoiceTranslationToolbarBinding includedHeader;

  @NonNull
  public final TranslationInputEditText inputField;

  @NonNull
  public final TintableImageButton micButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only the subclass writes this, through its setModel implementation.
   */
  protected VoiceTranslationItem model;

  /**
   * The parameter order differs from the field order: divider, micButton, inputField and
   * rootLayout come first, and includedHeader comes last. Callers must follow the parameter order,
   * because the two TextView parameters could be swapped without a compile error.
   */
  protected VoiceModeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TintableImageButton micButton, TranslationInputEditText inputField,
      ConstraintLayout rootLayout, ImageView iconImage, TextView subtitleText, TextView titleText,
      VoiceTranslationToolbarBinding includedHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.iconImage = iconImage;
    this.includedHeader = includedHeader;
    this.inputField = inputField;
    this.micButton = micButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * getModel reflects a new item only if the implementation stores it in the model field.
   */
  public abstract void setModel(@Nullable VoiceTranslationItem model);

  /**
   * Returns model as the subclass stored it. It is null until an item has been set.
   */
  @Nullable
  public VoiceTranslationItem getModel() {
    return model;
  }
}
