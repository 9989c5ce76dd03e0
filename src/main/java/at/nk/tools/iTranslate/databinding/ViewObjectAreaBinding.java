/*
 * Locates the object area's views once, at construction, and keeps them as fields. Because no
 * expression is bound, the dirty-flag cycle only records whether the first pass is still pending.
 * mapBindings fills a seven-slot array from layout tags and the id table below. The constructor
 * reads slots 0 and 2 to 6 and clears the layout tags of the tagged views. invalidateAll marks
 * work, and executeBindings clears it without touching any view.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;

/**
 * Binding of the lens object panel: the list of recognised labels, the selected label's text and
 * its share, reset (close_object_area) and speak buttons. It binds no expression.
 */
public class ViewObjectAreaBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views without layout tags get their array slots from their ids, here slots 4 to 6. The root,
    // the speak button and the label text take slots 0, 2 and 3 through their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.share_button, 4);
    sViewsWithIds.put(R.id.close_object_area, 5);
    sViewsWithIds.put(R.id.label_list, 6);
  }

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final SpeakerButton speakButton;

  /**
   * All bits are set, so hasPendingBindings reports true from the start. The constructor's
   * invalidateAll then narrows this to 0x1 until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ViewObjectAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 7 is the highest slot index, 6, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ViewObjectAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observer slots, since nothing observable is watched; onFieldChange therefore has
    // nothing to dispatch.
    super(bindingComponent, root, 0);
    this.speakButton = (SpeakerButton) bindings[2];
    this.speakButton.setTag(null);
    this.labelText = (TextView) bindings[3];
    this.labelText.setTag(null);
    this.shareButton = (ImageView) bindings[4];
    this.resetButton = (ImageView) bindings[5];
    this.labelList = (RecyclerView) bindings[6];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns false for every id, which tells the caller that no variable is declared on this
    // binding.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no views to update, clearing the flags is all a pass does, and it makes
      // hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
}
