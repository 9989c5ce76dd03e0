/*
 * Holds fifteen view references from a language pack item layout: seven frames, six icons and two
 * progress bars. A concrete subclass passes each of them in through the protected constructor, and
 * each is assigned once because the fields are final. No inflate method is declared here, and the
 * class is abstract, so instances only come from a subclass.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLanguagePackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final ProgressBar progressOne;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final FrameLayout frameFive;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final FrameLayout frameSix;

  @NonNull
  public final ProgressBar progressTwo;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final FrameLayout frameSeven;

  /**
   * Defaults to false; nothing in this class assigns it, so any other value comes from a subclass.
   */
  protected boolean mEnabled;

  /**
   * Arguments arrive in declaration order rather than grouped by type, so swapping two ImageView
   * or FrameLayout arguments still compiles but wires the wrong view to a field.
   */
  protected ItemLanguagePackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameOne, ImageView iconOne, ImageView iconTwo, FrameLayout frameTwo,
      ImageView iconThree, FrameLayout frameThree, ProgressBar progressOne, FrameLayout frameFour,
      ImageView iconFour, FrameLayout frameFive, ImageView iconFive, FrameLayout frameSix,
      ProgressBar progressTwo, ImageView iconSix, FrameLayout frameSeven) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameOne = frameOne;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.frameTwo = frameTwo;
    this.iconThree = iconThree;
    this.frameThree = frameThree;
    this.progressOne = progressOne;
    this.frameFour = frameFour;
    this.iconFour = iconFour;
    this.frameFive = frameFive;
    this.iconFive = iconFive;
    this.frameSix = frameSix;
    this.progressTwo = progressTwo;
    this.iconSix = iconSix;
    this.frameSeven = frameSeven;
  }
}
