/*
 * Binds an onboarding screen that has no included layouts. The constructor maps 14 slots into view
 * fields. A handler variable, set through setVariable or setHandler, supplies click listeners for
 * the button in slot 2 and the text view in slot 1. Setting the handler marks a bit and schedules
 * a pass. executeBindings then reads both listeners from the handler and attaches them, or
 * attaches null when the handler is null.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;

public class ActivityProConversionOnboardingAlternativeBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, sIncludes stays null and mapBindings positions only the plain
        // views listed below.
        sIncludes = null;
        // Slots 3 to 13 are views found by resource id; slots 0 to 2 are the tagged root and the
        // two views with bound listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feature_text_view_1, 3);
        sViewsWithIds.put(R.id.feature_image_view, 4);
        sViewsWithIds.put(R.id.feature_text_view_2, 5);
        sViewsWithIds.put(R.id.feature_text_view_3, 6);
        sViewsWithIds.put(R.id.feature_text_view_4, 7);
        sViewsWithIds.put(R.id.feature_text_view_5, 8);
        sViewsWithIds.put(R.id.feature_text_view_6, 9);
        sViewsWithIds.put(R.id.feature_text_view_7, 10);
        sViewsWithIds.put(R.id.feature_text_view_8, 11);
        sViewsWithIds.put(R.id.button_continue, 12);
        sViewsWithIds.put(R.id.text_view_subtitle, 13);
    }
    // views
    @NonNull
    public final android.widget.TextView restoreTextView;
    @NonNull
    public final android.widget.TextView featureTextView2;
    @NonNull
    public final android.widget.TextView featureTextView3;
    @NonNull
    public final android.widget.TextView featureTextView4;
    @NonNull
    public final android.widget.TextView featureTextView5;
    @NonNull
    public final android.widget.TextView featureTextView6;
    @NonNull
    public final android.widget.TextView featureTextView7;
    @NonNull
    public final android.widget.TextView featureTextView8;
    @NonNull
    public final android.widget.ImageView featureImageView;
    @NonNull
    public final android.widget.ImageView heroImageView;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    public final android.widget.TextView subtitleTextView;
    @NonNull
    public final android.widget.TextView titleTextView;
    // variables
    @Nullable
    private com.privelio.itranslate.app.proconversion.handler.ProConversionHandler mHandler;
    @Nullable
    private com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel mViewModel;

    public ActivityProConversionOnboardingAlternativeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so nothing is ever registered for field-change callbacks.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.restoreTextView = (android.widget.TextView) bindings[1];
        this.restoreTextView.setTag(null);
        this.featureTextView2 = (android.widget.TextView) bindings[7];
        this.featureTextView3 = (android.widget.TextView) bindings[9];
        this.featureTextView4 = (android.widget.TextView) bindings[11];
        this.featureTextView5 = (android.widget.TextView) bindings[6];
        this.featureTextView6 = (android.widget.TextView) bindings[8];
        this.featureTextView7 = (android.widget.TextView) bindings[10];
        this.featureTextView8 = (android.widget.TextView) bindings[5];
        this.featureImageView = (android.widget.ImageView) bindings[4];
        this.heroImageView = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.subtitleTextView = (android.widget.TextView) bindings[13];
        this.titleTextView = (android.widget.TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it lies inside mask 0x5, so the first pass
                // attaches the handler's listeners even before setHandler is called.
                mDirtyFlags = 0x4L;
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
        if (11 == variableId) {
            setHandler((com.privelio.itranslate.app.proconversion.handler.ProConversionHandler) variable);
        }
        else if (38 == variableId) {
            setViewModel((com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.privelio.itranslate.app.proconversion.handler.ProConversionHandler handler) {
        // The handler is stored without any observer registration, so only another call to
        // setHandler refreshes the listeners.
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x1 together with the invalidate bit 0x4 makes up the mask 0x5 that
            // executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel viewModel) {
        this.mViewModel = viewModel;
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
        com.privelio.itranslate.app.proconversion.handler.ProConversionHandler handler = mHandler;
        android.view.View.OnClickListener handlerGetRestoreClickListener = null;
        android.view.View.OnClickListener handlerGetPurchaseClickListener = null;

        // Worked example: after setHandler, dirtyFlags is 0x1, and 0x1 & 0x5 is nonzero, so both
        // listener getters are called. With no bit set, both views keep their current listeners.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null handler both listeners stay null, and the setters below then clear
                // any listeners attached earlier.
                if (handler != null) {
                    handlerGetRestoreClickListener = handler.getRestoreClickListener();
                    handlerGetPurchaseClickListener = handler.getPurchaseClickListener();
                }
        }
        // The same mask gates the setters, so listeners change only in a pass where they were just
        // read.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setOnClickListener(handlerGetPurchaseClickListener);
            this.restoreTextView.setOnClickListener(handlerGetRestoreClickListener);
        }
    }

    @NonNull
    public static ActivityProConversionOnboardingAlternativeBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Unless the root view's tag is exactly this layout's tag, binding throws a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_pro_conversion_onboarding_alternative_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProConversionOnboardingAlternativeBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
