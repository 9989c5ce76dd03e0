/*
 * Base binding for an offline pack list row. Of the views passed to its constructor, only the
 * ConstraintLayout is kept, as itemLayout. The flag image and the two text views are accepted but
 * not stored.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OfflinePackItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  protected OfflinePackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemLayout, ImageView offlinepackItemFlagImageview,
      TextView offlinepackItemTargetLanguageTitle, TextView offlinepackSizeTextview) {
    // The local field count sets how many observer slots ViewDataBinding reserves for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }
}
