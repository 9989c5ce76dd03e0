/*
 * Binds the debug settings layout, which has no variables and no observed fields, so the binding
 * only exposes typed view references. mapBindings fills 16 slots: slot 0 is the root ScrollView,
 * and slots 1 to 15 come from the id table. executeBindings does nothing except clear the dirty
 * word, because no view has an expression to apply.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class DebugSettingsBindingImpl extends DebugSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for every id-only view. Slot 0 is left for the root, which mapBindings
        // finds by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resetUserData, 1);
        sViewsWithIds.put(R.id.login, 2);
        sViewsWithIds.put(R.id.deleteAllUserInstallations, 3);
        sViewsWithIds.put(R.id.openNotificationVoice, 4);
        sViewsWithIds.put(R.id.openNotificationLens, 5);
        sViewsWithIds.put(R.id.openNotificationPhrasebook, 6);
        sViewsWithIds.put(R.id.debug_backend_host, 7);
        sViewsWithIds.put(R.id.debug_backend_host_change, 8);
        sViewsWithIds.put(R.id.debug_backend_host_clear, 9);
        sViewsWithIds.put(R.id.radiogroup_billing, 10);
        sViewsWithIds.put(R.id.radio_billing_google, 11);
        sViewsWithIds.put(R.id.radio_billing_none, 12);
        sViewsWithIds.put(R.id.radio_billing_default, 13);
        sViewsWithIds.put(R.id.checkbox_lens_draw_debug_info, 14);
        sViewsWithIds.put(R.id.checkbox_write_logfile, 15);
    }

    public DebugSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DebugSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so onFieldChange is never given anything to handle. The casts pick
        // slots by number, and they must match the id table: for example, bindings[14] is
        // checkbox_lens_draw_debug_info and bindings[10] is the billing RadioGroup.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[14]
            , (CheckBox) bindings[15]
            , (TextView) bindings[7]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (AppCompatRadioButton) bindings[13]
            , (AppCompatRadioButton) bindings[11]
            , (AppCompatRadioButton) bindings[12]
            , (RadioGroup) bindings[10]
            , (Button) bindings[1]
            , (ScrollView) bindings[0]
            );
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use. It marks that a pass is due, though the pass has
                // nothing to write.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change reports false and never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the word is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, so hasPendingBindings is true until the constructor's invalidateAll and
     * the first pass run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
