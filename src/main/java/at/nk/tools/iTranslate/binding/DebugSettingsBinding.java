/*
 * Binds a debug-settings screen whose layout declares no data variables. The public constructor
 * maps the inflated view tree into a 17-slot array. The private constructor casts each slot and
 * hands the views to the base constructor, then invalidateAll schedules the first rebind. That
 * rebind does nothing but clear the dirty state, and hasPendingBindings reports true only until it
 * has run.
 */
package at.nk.tools.iTranslate.binding;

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

public class DebugSettingsBinding extends DebugSettingsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which the
     * private constructor casts to ScrollView.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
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
        sViewsWithIds.put(R.id.radio_billing_huawei, 12);
        sViewsWithIds.put(R.id.radio_billing_none, 13);
        sViewsWithIds.put(R.id.radio_billing_default, 14);
        sViewsWithIds.put(R.id.checkbox_lens_draw_debug_info, 15);
        sViewsWithIds.put(R.id.checkbox_write_logfile, 16);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x1 before
     * any rebind runs.
     */
    private long mDirtyFlags = -1L;

    public DebugSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root at index 0 plus the sixteen ids registered above at
        // indices 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private DebugSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange can
        // always return false. Each cast depends on the slot numbers in sViewsWithIds, so changing
        // one without the other hands the wrong view to the base.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[15]
                , (CheckBox) bindings[16]
                , (TextView) bindings[7]
                , (Button) bindings[8]
                , (Button) bindings[9]
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[4]
                , (AppCompatRadioButton) bindings[14]
                , (AppCompatRadioButton) bindings[11]
                , (AppCompatRadioButton) bindings[12]
                , (AppCompatRadioButton) bindings[13]
                , (RadioGroup) bindings[10]
                , (Button) bindings[1]
                , (ScrollView) bindings[0]
        );
        this.scrollView.setTag(null);
        // Associates this binding with the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to push to the views, so a rebind only clears the
            // pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty; requestRebind then schedules
            // executeBindings, which resets the value to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
