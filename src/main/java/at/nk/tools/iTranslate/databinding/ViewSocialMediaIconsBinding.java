/*
 * Binds four image buttons inside a frame to click handlers on a settings view model. All five
 * views carry binding tags, so no id map is needed and the constructor takes each view from its
 * slot. setViewModel, or a whole-model change reported through onFieldChange, marks bit 0x1.
 * executeBindings then builds or reuses four forwarding listeners and attaches them, or detaches
 * them all when the view model is null. mDirtyFlags is read and written only under the instance
 * lock.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ViewSocialMediaIconsBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view here is reached by id; all five are found through their binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.privelio.itranslate.app.views.SMImageButton twitterButton;
    @NonNull
    public final com.privelio.itranslate.app.views.SMImageButton facebookButton;
    @NonNull
    public final com.privelio.itranslate.app.views.SMImageButton instagramButton;
    @NonNull
    public final android.widget.FrameLayout iconContainer;
    @NonNull
    public final com.privelio.itranslate.app.views.SMImageButton youtubeButton;
    // variables
    @Nullable
    private com.privelio.itranslate.app.viewmodel.SettingsViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnCookiesClickedAndroidViewViewOnClickListener;
    /**
     * The four listener objects are created on the first bind with a non-null view model and
     * reused; setValue only swaps the view model they call into.
     */
    private OnClickListenerImpl1 mViewModelOnLicenseClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnPrivacyClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnImprintClickedAndroidViewViewOnClickListener;

    /**
     * The 1 reserves the single observed-field slot used by setViewModel. mapBindings returns five
     * slots: the frame at 0 and the buttons at 1 to 4, each with its tag cleared once mapped.
     */
    public ViewSocialMediaIconsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.twitterButton = (com.privelio.itranslate.app.views.SMImageButton) bindings[1];
        this.twitterButton.setTag(null);
        this.facebookButton = (com.privelio.itranslate.app.views.SMImageButton) bindings[3];
        this.facebookButton.setTag(null);
        this.instagramButton = (com.privelio.itranslate.app.views.SMImageButton) bindings[4];
        this.instagramButton.setTag(null);
        this.iconContainer = (android.widget.FrameLayout) bindings[0];
        this.iconContainer.setTag(null);
        this.youtubeButton = (com.privelio.itranslate.app.views.SMImageButton) bindings[2];
        this.youtubeButton.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sees the invalidation bit and attaches every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidation bit and sits inside the 0x3 mask, so for example 0x2 &
                // 0x3 = 0x2 and the listeners are attached.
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
        if (38 == variableId) {
            setViewModel((com.privelio.itranslate.app.viewmodel.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.privelio.itranslate.app.viewmodel.SettingsViewModel ViewModel) {
        // Replaces the observation in slot 0 before storing the field, so property changes of the
        // new view model arrive with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.privelio.itranslate.app.viewmodel.SettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.privelio.itranslate.app.viewmodel.SettingsViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; property-level changes return false because
        // the bound expressions read only method references.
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
        // Snapshot and clear under the lock; a setter running during binding sets a new bit and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.privelio.itranslate.app.viewmodel.SettingsViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnCookiesClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnLicenseClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnPrivacyClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnImprintClickedAndroidViewViewOnClickListener = null;

        // 0x3 is the view-model bit plus the invalidation bit. With a null view model all four
        // locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each listener is created once if missing; setValue returns it for the non-null
                // view model, so the cached instance is what gets attached.
                if (viewModel != null) {
                    // read viewModel::onCookiesClicked
                    viewModelOnCookiesClickedAndroidViewViewOnClickListener = (((mViewModelOnCookiesClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCookiesClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCookiesClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onLicenseClicked
                    viewModelOnLicenseClickedAndroidViewViewOnClickListener = (((mViewModelOnLicenseClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnLicenseClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnLicenseClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onPrivacyClicked
                    viewModelOnPrivacyClickedAndroidViewViewOnClickListener = (((mViewModelOnPrivacyClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPrivacyClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnPrivacyClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onImprintClicked
                    viewModelOnImprintClickedAndroidViewViewOnClickListener = (((mViewModelOnImprintClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnImprintClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnImprintClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Runs under the same mask as the block above, so every listener set there is attached,
        // and null locals remove any earlier listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.twitterButton.setOnClickListener(viewModelOnPrivacyClickedAndroidViewViewOnClickListener);
            this.facebookButton.setOnClickListener(viewModelOnImprintClickedAndroidViewViewOnClickListener);
            this.instagramButton.setOnClickListener(viewModelOnCookiesClickedAndroidViewViewOnClickListener);
            this.youtubeButton.setOnClickListener(viewModelOnLicenseClickedAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ViewSocialMediaIconsBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_social_media_icons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSocialMediaIconsBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl setValue(com.privelio.itranslate.app.viewmodel.SettingsViewModel value) {
            this.value = value;
            // Returns null for a null view model so the result can go straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCookiesClicked(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl1 setValue(com.privelio.itranslate.app.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLicenseClicked(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl2 setValue(com.privelio.itranslate.app.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onPrivacyClicked(view); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl3 setValue(com.privelio.itranslate.app.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onImprintClicked(view); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
