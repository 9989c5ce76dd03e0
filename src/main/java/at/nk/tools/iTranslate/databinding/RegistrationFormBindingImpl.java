/*
 * Concrete binding for the registration form that locates twelve views, passes eleven of them to
 * RegistrationFormBinding and keeps the ConstraintLayout root. A single boolean variable controls
 * whether progressIndicator is visible. setIsLoading marks bit 0x1 and invalidateAll marks bit
 * 0x2, both under the object lock, and executeBindings takes and clears these bits before applying
 * the stored value.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privelio.itranslate.app.binding.BindingAdapters;

public class RegistrationFormBindingImpl extends RegistrationFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 2 to 11 of the array that mapBindings builds; slot 0 is the root, and
        // slot 1, progressIndicator, is not listed here.
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.artwork_img, 3);
        sViewsWithIds.put(R.id.skip_btn, 4);
        sViewsWithIds.put(R.id.headline_txt, 5);
        sViewsWithIds.put(R.id.texView, 6);
        sViewsWithIds.put(R.id.email_input_layout, 7);
        sViewsWithIds.put(R.id.email_input_edit_text, 8);
        sViewsWithIds.put(R.id.marketing_consent_checkbox, 9);
        sViewsWithIds.put(R.id.textView3, 10);
        sViewsWithIds.put(R.id.continue_btn, 11);
    }
    private final ConstraintLayout mboundView0;

    public RegistrationFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots, indices 0 to 11, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RegistrationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable is registered and onFieldChange never
        // starts a pass.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[3]
            , (Button) bindings[11]
            , (TextInputEditText) bindings[8]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[5]
            , (MaterialCheckBox) bindings[9]
            , (LinearProgressIndicator) bindings[1]
            , (ScrollView) bindings[2]
            , (Button) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressIndicator.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a pass, so the first executeBindings applies the initial value
        // of mMarketingConsent, which is false, to progressIndicator.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, separate from the 0x1 bit that setIsLoading uses;
                // executeBindings checks both through the mask 0x3.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the id of marketingConsent. A null Boolean throws NullPointerException when it is
        // unboxed for setIsLoading.
        if (13 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(boolean MarketingConsent) {
        // The value is stored before the dirty bit is set, so any pass this call triggers reads
        // the new value.
        this.mMarketingConsent = MarketingConsent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared. A later setIsLoading sets 0x1 again and
        // schedules another pass.
        boolean marketingConsent = mMarketingConsent;
        // Example: after setIsLoading(true) the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // setVisible(progressIndicator, true) runs; with flags of 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setVisible(this.progressIndicator, marketingConsent);
        }
    }
    /**
     * This all-ones initializer runs once super(...) returns, and the constructor's call to
     * invalidateAll then replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
