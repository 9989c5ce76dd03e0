/*
 * Declares an abstract binding for a download progress view that holds seven frames, five icons
 * and two progress bars as final public fields, and leaves the loading state to a subclass through
 * setLoading. The views are fixed when the binding is constructed, so only the loading state can
 * change afterwards.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DownloadProgressBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final ProgressBar progressFirst;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final FrameLayout frameFifth;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final FrameLayout frameSixth;

  @NonNull
  public final ProgressBar progressSecond;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final FrameLayout frameSeventh;

  /**
   * Protected so that the subclass implementing setLoading can store and read the state; like any
   * boolean field it starts false.
   */
  protected boolean loading;

  /**
   * The binding component, root and count of observed local fields go to ViewDataBinding first.
   * Each stored view field is then assigned from the argument with the same name.
   */
  protected DownloadProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameFirst, ImageView iconFirst, ImageView iconSecond, FrameLayout frameSecond,
      ImageView iconThird, FrameLayout frameThird, ProgressBar progressFirst,
      FrameLayout frameFourth, ImageView iconSixth, FrameLayout frameFifth, ImageView iconFourth,
      FrameLayout frameSixth, ProgressBar progressSecond, ImageView iconFifth,
      FrameLayout frameSeventh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameFirst = frameFirst;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.frameSecond = frameSecond;
    this.iconThird = iconThird;
    this.frameThird = frameThird;
    this.progressFirst = progressFirst;
    this.frameFourth = frameFourth;
    this.frameFifth = frameFifth;
    this.iconFourth = iconFourth;
    this.frameSixth = frameSixth;
    this.progressSecond = progressSecond;
    this.iconFifth = iconFifth;
    this.frameSeventh = frameSeventh;
  }

  public abstract void setLoading(boolean loading);
}
