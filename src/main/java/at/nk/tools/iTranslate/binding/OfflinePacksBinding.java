/*
 * Base binding for the offline packs screen. It exposes the pack list RecyclerView and an included
 * toolbar binding, and holds the bindable pack view model that subclasses set through setPack. The
 * FrameLayout passed to the constructor is not kept as a field.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynolor.appkit.toolbar.ToolbarBinding;
import com.privelio.itranslate.app.offlinepacks.OfflinePackViewModel;

public abstract class OfflinePacksBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView packList;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Marked bindable so change notifications for pack can be raised, as setPack does in the
   * implementation.
   */
  @Bindable
  protected OfflinePackViewModel pack;

  protected OfflinePacksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout languagepacksProConversionContainer, RecyclerView packList,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packList = packList;
    this.toolbar = toolbar;
  }

  public abstract void setPack(@Nullable OfflinePackViewModel pack);
}
