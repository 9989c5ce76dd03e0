package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.model.LorleLinItem;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;

/**
 * Base binding for the voice mode input layout, with one variable, item.
 */
public abstract class VoiceModeInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LorleLinToolbarBinding inputToolbar;

  @NonNull
  public final TranslationInputEditText inputView;

  @NonNull
  public final TintableImageButton micButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  protected LorleLinItem mItem;

  /**
   * Arguments come in a different order than the fields are declared. Several share a type, such
   * as the two TextViews, so a swapped argument would still compile.
   */
  protected VoiceModeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TintableImageButton micButton, TranslationInputEditText inputView,
      ConstraintLayout container, ImageView iconImage, TextView subtitleText, TextView titleText,
      LorleLinToolbarBinding inputToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.iconImage = iconImage;
    this.inputToolbar = inputToolbar;
    this.inputView = inputView;
    this.micButton = micButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable LorleLinItem item);

  /**
   * Returns mItem as the subclass stored it. It is null until an item has been set.
   */
  @Nullable
  public LorleLinItem getItem() {
    return mItem;
  }
}
