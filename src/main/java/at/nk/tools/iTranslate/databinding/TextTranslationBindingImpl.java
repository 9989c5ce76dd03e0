/*
 * Concrete binding for the text translation layout. Static tables place three included layouts and
 * four id-looked-up views into a nine-slot array, which the constructor hands to the base class
 * and then links the nested bindings to this one. Invalidation, pending checks, lifecycle owner
 * and execution are each passed down to the three nested bindings, while changes reported by those
 * bindings set their own dirty bits here. The flags are read and written only under the object's
 * lock.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

public class TextTranslationBindingImpl extends TextTranslationBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: root 0, content layout 1, banner 2, includes 3 to 5, and id views 6 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // All three includes sit inside slot 1, the content layout; the tag names, slots 3, 4, 5
        // and layout ids line up by array position, so a reorder must change all three arrays
        // together.
        sIncludes.setIncludes(1, new String[] {"view_offline_mode", "view_text_translation_suggestions", "view_text_translation_dialect_switcher"},
            new int[] {3, 4, 5},
            new int[] {R.layout.view_offline_mode, R.layout.view_text_translation_suggestions, R.layout.view_text_translation_dialect_switcher});
        // Id table for views without binding tags: banner to 2, input layout to 6, edit text to 7,
        // guideline to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_no_internet_connection, 2);
        sViewsWithIds.put(R.id.input_layout, 6);
        sViewsWithIds.put(R.id.input_edit_text, 7);
        sViewsWithIds.put(R.id.guideline_horizontal, 8);
    }
    /**
     * Root LinearLayout, held privately because the base class has no field for it.
     */
    private final android.widget.LinearLayout mboundView0;

    public TextTranslationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 9 must match the IncludedLayouts size and cover the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TextTranslationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the ids 0 to 2 that onFieldChange dispatches to the three
        // nested bindings.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[2]
            , (at.nk.tools.iTranslate.databinding.SwitchDialectsBinding) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (at.nk.tools.iTranslate.databinding.OfflineModeBinding) bindings[3]
            , (at.nk.tools.iTranslate.databinding.SuggestionsBinding) bindings[4]
            );
        // setContainedBinding makes this binding the container of each nested one, which is done
        // for all three before invalidateAll runs.
        setContainedBinding(this.dialectSwitcher);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views found by binding tag, the root and the content layout;
        // id-mapped views keep theirs.
        this.mboundView0.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.offlineMode);
        setContainedBinding(this.suggestions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, which the flag table ties to no field; it marks this binding's own
                // full rebind, and the nested bindings are invalidated separately below.
                mDirtyFlags = 0x8L;
        }
        offlineMode.invalidateAll();
        suggestions.invalidateAll();
        dialectSwitcher.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nested bindings count too: checked in the order offline mode, suggestions, dialect
        // switcher, returning true at the first one with pending work.
        if (offlineMode.hasPendingBindings()) {
            return true;
        }
        if (suggestions.hasPendingBindings()) {
            return true;
        }
        if (dialectSwitcher.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base class receives the owner first, then each nested binding, so all three share
        // the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        offlineMode.setLifecycleOwner(lifecycleOwner);
        suggestions.setLifecycleOwner(lifecycleOwner);
        dialectSwitcher.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is offline mode, 1 the dialect switcher and 2 suggestions, which differs from
        // the include slot order 3, 4, 5; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onOfflineModeChange((at.nk.tools.iTranslate.databinding.OfflineModeBinding) object, fieldId);
            case 1 :
                return onDialectSwitcherChange((at.nk.tools.iTranslate.databinding.SwitchDialectsBinding) object, fieldId);
            case 2 :
                return onSuggestionsChange((at.nk.tools.iTranslate.databinding.SuggestionsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true; for example, flags 0x4 after a suggestions
     * change become 0x5. Other field ids leave the flags and return false.
     */
    private boolean onOfflineModeChange(at.nk.tools.iTranslate.databinding.OfflineModeBinding OfflineMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for the dialect switcher with bit 0x2, so flags 0x1 become 0x3 when it changes
     * too.
     */
    private boolean onDialectSwitcherChange(at.nk.tools.iTranslate.databinding.SwitchDialectsBinding DialectSwitcher, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Suggestions use bit 0x4; its field ids other than 0 return false without marking anything.
     */
    private boolean onSuggestionsChange(at.nk.tools.iTranslate.databinding.SuggestionsBinding Suggestions, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the nested bindings run, so a change
            // arriving during their execution sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each nested binding's pending work now, in the same order used by
        // invalidateAll.
        executeBindingsOn(offlineMode);
        executeBindingsOn(suggestions);
        executeBindingsOn(dialectSwitcher);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offlineMode
        flag 1 (0x2L): dialectSwitcher
        flag 2 (0x4L): suggestions
        flag 3 (0x8L): null
    flag mapping end*/
}
