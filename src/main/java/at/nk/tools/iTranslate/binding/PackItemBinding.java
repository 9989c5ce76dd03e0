/*
 * Shows one MeaningHeaderItem in a list row. The label gets the meaning context and the
 * description gets the word class. The item's flags show or hide the divider and description, and
 * the row fades when the item's isEnabled LiveData is false. setItem and LiveData changes set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the affected views. Bits: 0x1 isEnabled changed, 0x2 item replaced, 0x4
 * full invalidation.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem;

public class PackItemBinding extends ListItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No ids are needed here. All four views are found through their binding tags: root in slot 0,
     * description 1, label 2, divider 3.
     */
    private static final SparseIntArray viewsWithIds = null;
    private long mDirtyFlags = -1L;

    public PackItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private PackItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; slot 0 observes the current item's isEnabled LiveData.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find each view, then tags the root with this
        // binding.
        this.root.setTag(null);
        this.label.setTag(null);
        this.divider.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 17, the item, is handled; any other id returns false and changes no state.
            if (17 == variableId) {
                setItem((MeaningHeaderItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Runs when the observed isEnabled LiveData emits. Setting 0x1 makes the next pass re-read it
     * and update only the row's alpha.
     */
    private boolean onChangeItemIsEnabled(LiveData<Boolean> ItemIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemShowDividerViewVisibleViewInvisible = 0;
        int itemShowWordClassViewVisibleViewInvisible = 0;
        String itemMeaningContext = null;
        String itemWordClass = null;
        float itemIsEnabledAlpha = 0f;
        MeaningHeaderItem item = mItem;


        // Example: if only 0x1 is set, the 0x6 block is skipped, isEnabled is re-read and only the
        // root alpha changes. The label, divider and description stay as they are, because the
        // final 0x6 block is skipped too.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                boolean itemShowDivider = false;
                boolean itemShowWordClass = false;
                // A null item leaves both texts null and both flags false, so the divider and
                // description become INVISIBLE.
                if (item != null) {
                    itemShowDivider = item.getShowDivider();
                    itemMeaningContext = item.getMeaningContext();
                    itemShowWordClass = item.getShowWordClass();
                    itemWordClass = item.getWordClass();
                }

                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemShowDivider) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemShowWordClass) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
                itemShowDividerViewVisibleViewInvisible = itemShowDivider ? View.VISIBLE : View.INVISIBLE;
                itemShowWordClassViewVisibleViewInvisible = itemShowWordClass ? View.VISIBLE : View.INVISIBLE;
            }

            LiveData<Boolean> itemIsEnabled = null;
            if (item != null) {
                itemIsEnabled = item.getIsEnabled();
            }
            // Re-registering on every pass moves the observation to the current item's LiveData,
            // or drops it when there is none.
            updateLiveDataRegistration(0, itemIsEnabled);

            // A missing LiveData or a null value unboxes to false, so the row is drawn at 0.2
            // alpha.
            boolean itemIsEnabledBooleanTrue = ViewDataBinding.safeUnbox(
                    itemIsEnabled != null ? itemIsEnabled.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (itemIsEnabledBooleanTrue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // disabled items are drawn faded
            itemIsEnabledAlpha = itemIsEnabledBooleanTrue ? 1f : 0.2f;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // View.setAlpha needs API 11, so older platforms skip the fade.
            if (getBuildSdkInt() >= 11) {
                this.root.setAlpha(itemIsEnabledAlpha);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.label, itemMeaningContext);
            this.divider.setVisibility(itemShowDividerViewVisibleViewInvisible);
            TextViewBindingAdapter.setText(this.description, itemWordClass);
            this.description.setVisibility(itemShowWordClassViewVisibleViewInvisible);
        }
    }

    /**
     * Stores the item and sets 0x2 under the lock before notifying, so the requested rebind sees
     * the new item's bit.
     */
    @Override
    public void setItem(MeaningHeaderItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
        }
}
