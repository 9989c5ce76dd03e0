/*
 * Binds an ObjectLabelItem to a single text view, which shows the item label's description and
 * draws the lens_indicator background only while the item is selected. setLensObject and
 * invalidateAll raise dirty bits under the instance lock and request a rebind. executeBindings
 * then reads and clears the bits and writes both the background and the text together. A null item
 * or a null label leads to empty text, and an item that is not selected leads to no background.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.api.CloudVisionResponse;

public class LensObjectLabelItemBindingImpl extends LensObjectLabelItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because both views get their slots from the layout itself, with the root in slot 0 and
   * the label in slot 1.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Every bit is set at first, and the constructor then narrows the flags to 0x2 through
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LensObjectLabelItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for two slots: the root layout and the label text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LensObjectLabelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The label already came through the superclass constructor, so the code reaches it through
    // the inherited field.
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 19 matches the property id that setLensObject notifies, and the method reports any other
    // id as not handled.
    if (19 == variableId) {
      setLensObject((com.privelio.itranslate.app.lens.ObjectLabelItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLensObject(@Nullable com.privelio.itranslate.app.lens.ObjectLabelItem LensObject) {
    // The item is stored before bit 0x1 is raised, so the next binding pass reads it.
    this.mLensObject = LensObject;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // All defaults stand for "nothing to show": no label, no text, not selected and no background.
    CloudVisionResponse.LabelAnnotation lensObjectLabel = null;
    java.lang.String lensObjectLabelDescription = null;
    boolean lensObjectIsSelected = false;
    com.privelio.itranslate.app.lens.ObjectLabelItem lensObject = mLensObject;
    Drawable lensObjectIsSelectedLensIndicatorNull = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (lensObject != null) {
          // read lensObject.label
          lensObjectLabel = lensObject.getLabel();
          // read lensObject.isSelected
          lensObjectIsSelected = lensObject.isSelected();
        }
        // Bits 0x8 and 0x4 record which branch of the selection choice was taken, and the code
        // sets them only in the local copy, never in mDirtyFlags.
        if((dirtyFlags & 0x3L) != 0) {
          if(lensObjectIsSelected) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }


        // A selected item whose label is null still gets the indicator background but keeps the
        // description null.
        if (lensObjectLabel != null) {
          // read lensObject.label.description
          lensObjectLabelDescription = lensObjectLabel.getDescription();
        }


        // read lensObject.isSelected ? @drawable/lens_indicator : @null
        if (lensObjectIsSelected) {
          // The drawable is loaded with the label's own context, so it resolves against that
          // view's theme and resources.
          lensObjectIsSelectedLensIndicatorNull = AppCompatResources.getDrawable(this.labelText.getContext(), R.drawable.lens_indicator);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // The background and the text are set in the same pass, and setting a null background
      // removes an indicator left over from an earlier selected item.
      ViewBindingAdapter.setBackground(this.labelText, lensObjectIsSelectedLensIndicatorNull);
      TextViewBindingAdapter.setText(this.labelText, lensObjectLabelDescription);
    }
  }
}
