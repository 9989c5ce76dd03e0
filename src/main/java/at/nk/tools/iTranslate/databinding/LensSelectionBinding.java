/*
 * Maps the eleven slots of view_translation_area into ten id views and a tagged root. Its dirty
 * flags only record that a pass is pending: the field starts with all bits set, invalidateAll sets
 * 0x1 and executeBindings clears them. With no local fields, nothing else ever sets a bit. inflate
 * creates the layout and this binding with the default component.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.BR;
import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

/**
 * Binding of the lens translation area: the area's background, its eight drag handles and the
 * container behind the translation. It binds no expression; the view model is only held.
 */
public class LensSelectionBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 10 come from these ids; slot 0, the root, is found by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.translation_container, 2);
    sViewsWithIds.put(R.id.handle_tl, 3);
    sViewsWithIds.put(R.id.handle_tr, 4);
    sViewsWithIds.put(R.id.handle_br, 5);
    sViewsWithIds.put(R.id.handle_bl, 6);
    sViewsWithIds.put(R.id.handle_top, 7);
    sViewsWithIds.put(R.id.handle_bottom, 8);
    sViewsWithIds.put(R.id.handle_left, 9);
    sViewsWithIds.put(R.id.handle_right, 10);
  }

  @NonNull
  public final View background;
  @NonNull
  public final View translationContainer;
  @NonNull
  public final ImageView handleTl;
  @NonNull
  public final ImageView handleTr;
  @NonNull
  public final ImageView handleBr;
  @NonNull
  public final ImageView handleBl;
  @NonNull
  public final ImageView handleTop;
  @NonNull
  public final ImageView handleBottom;
  @NonNull
  public final ImageView handleLeft;
  @NonNull
  public final ImageView handleRight;

  @Nullable
  protected LensViewModel mViewModel;

  /**
   * -1L sets every bit, so the binding counts as pending from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public LensSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the root slot 0 plus the ten ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LensSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: nothing is registered for observation, which is why onFieldChange can always
    // return false.
    super(bindingComponent, root, 0);
    this.background = (View) bindings[1];
    this.translationContainer = (View) bindings[2];
    this.handleTl = (ImageView) bindings[3];
    this.handleTr = (ImageView) bindings[4];
    this.handleBr = (ImageView) bindings[5];
    this.handleBl = (ImageView) bindings[6];
    this.handleTop = (ImageView) bindings[7];
    this.handleBottom = (ImageView) bindings[8];
    this.handleLeft = (ImageView) bindings[9];
    this.handleRight = (ImageView) bindings[10];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LensSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates R.layout.view_translation_area and returns the binding built for
    // it; attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<LensSelectionBinding>inflateInternal(inflater, R.layout.view_translation_area, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public LensViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable LensViewModel viewModel) {
    this.mViewModel = viewModel;
    // No dirty bit is set and no rebind is requested, because no expression in this layout reads
    // the model.
    notifyPropertyChanged(BR.viewModel);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Which bit is set does not matter: executeBindings never reads the bits, it only clears
      // them.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((LensViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the bits is the whole pass; hasPendingBindings then reports false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
