/*
 * Typed holder for the seven views of the captured picture screen, so callers reach them as fields
 * instead of looking each one up by id. The abstract class only stores what its constructor
 * receives. The subclass pulls each view out of the inflated tree and passes it in, and the final
 * fields stay fixed for the binding's life.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.cynolor.speechkit.view.SpeakerButton;

/**
 * The full-screen view of a lens capture: the picture, the translation laid over it and its
 * buttons.
 */
public abstract class CapturedPictureBinding extends NoVariablesBinding {
  @NonNull
  public final ImageButton buttonFullscreenExit;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final SpeakerButton buttonSpeaker;

  @NonNull
  public final ImageView capturedPicture;

  /**
   * This is the layout root; the subclass passes the view it found in slot zero of its mapped
   * array.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View sizingView;

  @NonNull
  public final TextView textviewTranslation;

  protected CapturedPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageButton buttonFullscreenExit
      , ImageButton buttonShare
      , SpeakerButton buttonSpeaker
      , ImageView capturedPicture
      , ConstraintLayout rootLayout
      , View sizingView
      , TextView textviewTranslation
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFullscreenExit = buttonFullscreenExit;
    this.buttonShare = buttonShare;
    this.buttonSpeaker = buttonSpeaker;
    this.capturedPicture = capturedPicture;
    this.rootLayout = rootLayout;
    this.sizingView = sizingView;
    this.textviewTranslation = textviewTranslation;
  }
}
