/*
 * Declares an abstract binding for a translation area layout. It holds nine image views and a
 * progress bar as non-null fields, plus a LensViewModel variable that subclasses store through
 * setViewModel. The static inflate methods build the binding from view_translation_area: the
 * three-argument form supplies the default binding component and delegates to the four-argument
 * form, which calls inflateInternal and casts the result.
 */
package at.nk.tools.iTranslate.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class TranslationAreaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final ImageView imageSeventh;

  @NonNull
  public final ImageView imageEighth;

  @NonNull
  public final ImageView imageNinth;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  protected LensViewModel viewModel;

  protected TranslationAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth,
      ImageView imageFifth, ImageView imageSixth, ImageView imageSeventh, ImageView imageEighth,
      ImageView imageNinth, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.imageSeventh = imageSeventh;
    this.imageEighth = imageEighth;
    this.imageNinth = imageNinth;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable LensViewModel viewModel);

  @Nullable
  public LensViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static TranslationAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component from DataBindingUtil, so callers do not have to pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TranslationAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding created for it. The cast assumes that layout produces a
    // TranslationAreaBinding.
    return (TranslationAreaBinding)inflateInternal(inflater, R.layout.view_translation_area, root, attachToRoot, component);
  }
}
