/*
 * Binds the dialect configuration bottom sheet with view binding rather than data binding, so
 * there are no dirty flags or rebinds. bind looks up each required child once and stops at the
 * first missing one. Both inflate methods inflate without attaching, add the root themselves only
 * when asked, and end in bind. The nested plus-minus control is bound through its own binding
 * class, so its views are reached through plusMinusButton.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.nk.tools.iTranslate.R;

/**
 * View binding of dialect_configuration_bottom_sheet: voice, playback speed and speech input of one dialect.
 */
public final class DialectConfigurationBindingBase implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed as LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialectTitle;

  @NonNull
  public final TextView playbackSpeedText;

  @NonNull
  public final ViewPlusMinusButtonBinding plusMinusButton;

  @NonNull
  public final TextView speechRecognitionText;

  @NonNull
  public final LinearLayout voiceCard;

  @NonNull
  public final RadioButton voiceFemaleButton;

  @NonNull
  public final RadioButton voiceMaleButton;

  private DialectConfigurationBindingBase(@NonNull LinearLayout rootView, @NonNull TextView dialectTitle, @NonNull TextView playbackSpeedText, @NonNull ViewPlusMinusButtonBinding plusMinusButton, @NonNull TextView speechRecognitionText, @NonNull LinearLayout voiceCard, @NonNull RadioButton voiceFemaleButton, @NonNull RadioButton voiceMaleButton) {
    this.rootView = rootView;
    this.dialectTitle = dialectTitle;
    this.playbackSpeedText = playbackSpeedText;
    this.plusMinusButton = plusMinusButton;
    this.speechRecognitionText = speechRecognitionText;
    this.voiceCard = voiceCard;
    this.voiceFemaleButton = voiceFemaleButton;
    this.voiceMaleButton = voiceMaleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialectConfigurationBindingBase inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not taken from a container, and the caller must
    // add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialectConfigurationBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs;
    // attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.dialect_configuration_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialectConfigurationBindingBase bind(@NonNull View rootView) {
    // The id of the first view that is missing, reported in the exception below.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first view that was
    // not found. A full success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.dialect_title;
      TextView dialectTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialectTitle == null) {
        break missingId;
      }

      id = R.id.playback_speed_text;
      TextView playbackSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedText == null) {
        break missingId;
      }

      id = R.id.plus_minus_button;
      View plusMinusButtonView = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusButtonView == null) {
        break missingId;
      }
      // Runs only after the control's own view was found and before the remaining lookups.
      // Anything thrown by the nested bind is not caught here.
      ViewPlusMinusButtonBinding plusMinusButton = ViewPlusMinusButtonBinding.bind(plusMinusButtonView);

      id = R.id.speech_recognition_text;
      TextView speechRecognitionText = ViewBindings.findChildViewById(rootView, id);
      if (speechRecognitionText == null) {
        break missingId;
      }

      id = R.id.voice_card;
      LinearLayout voiceCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceCard == null) {
        break missingId;
      }

      id = R.id.voice_female_button;
      RadioButton voiceFemaleButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceFemaleButton == null) {
        break missingId;
      }

      id = R.id.voice_male_button;
      RadioButton voiceMaleButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceMaleButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException after all lookups have succeeded.
      return new DialectConfigurationBindingBase((LinearLayout) rootView, dialectTitle, playbackSpeedText, plusMinusButton, speechRecognitionText, voiceCard, voiceFemaleButton, voiceMaleButton);
    }
    // Reached only through a break. For example, if voice_card is absent, the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
