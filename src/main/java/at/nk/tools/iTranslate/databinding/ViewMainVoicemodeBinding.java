/*
 * Binds the voice-mode screen layout: the constructor maps the inflated view tree into typed
 * fields, and three variables (a view model and two drawables) decide what the buttons show and
 * do. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views tied to them:
 * drawables on the mic and speaker buttons, and click listeners on the mic, speaker and close
 * buttons. A change reported by the observed view model reaches onFieldChange and marks the same
 * bit as setViewModel. Every read and write of mDirtyFlags is done under the instance lock.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;

public class ViewMainVoicemodeBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root, 4);
        sViewsWithIds.put(R.id.right_container, 5);
        sViewsWithIds.put(R.id.left_container, 6);
        sViewsWithIds.put(R.id.status_text, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.empty_container, 9);
        sViewsWithIds.put(R.id.content_frame, 10);
        sViewsWithIds.put(R.id.recycler_container, 11);
        sViewsWithIds.put(R.id.footer_container, 12);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final android.widget.LinearLayout recyclerContainer;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.EmptyRecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout emptyContainer;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton micButton;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.PullToClearLayout pullToClearLayout;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.FrameLayout footerContainer;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton speakerButton;
    @NonNull
    public final android.widget.FrameLayout leftContainer;
    @NonNull
    public final android.widget.FrameLayout rightContainer;
    @NonNull
    public final com.privelio.itranslate.app.views.SMImageButton closeButton;
    // variables
    @Nullable
    private android.graphics.drawable.Drawable mButtonDrawable;
    @Nullable
    private android.graphics.drawable.Drawable mSecondaryDrawable;
    @Nullable
    private com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnSecondaryMicClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first bind with a non-null view model and reused
     * afterwards; only the view model it forwards to is replaced through setValue.
     */
    private OnClickListenerImpl1 mViewModelOnPrimaryMicClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnCloseClickAndroidViewViewOnClickListener;

    /**
     * The 1 passed to the superclass reserves one observed-field slot, the one setViewModel
     * registers under index 0. mapBindings returns 13 slots, indices 0 to 12, matching the highest
     * index in sViewsWithIds.
     */
    public ViewMainVoicemodeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.contentFrame = (android.widget.FrameLayout) bindings[10];
        this.recyclerContainer = (android.widget.LinearLayout) bindings[11];
        this.recyclerView = (com.privelio.itranslate.app.voicemode.view.EmptyRecyclerView) bindings[8];
        this.emptyContainer = (android.widget.FrameLayout) bindings[9];
        this.micButton = (com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton) bindings[2];
        // Slots 0 to 3 are not in sViewsWithIds, so mapBindings locates these views through their
        // binding tags; each tag is cleared once the view is held in a field.
        this.micButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pullToClearLayout = (com.privelio.itranslate.app.voicemode.view.PullToClearLayout) bindings[4];
        this.statusText = (android.widget.TextView) bindings[7];
        this.footerContainer = (android.widget.FrameLayout) bindings[12];
        this.speakerButton = (com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton) bindings[3];
        this.speakerButton.setTag(null);
        this.leftContainer = (android.widget.FrameLayout) bindings[6];
        this.rightContainer = (android.widget.FrameLayout) bindings[5];
        this.closeButton = (com.privelio.itranslate.app.views.SMImageButton) bindings[1];
        this.closeButton.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sees flag 0x8 and pushes every initial value onto
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because bit 0x8 alone reaches every branch: it
                // is inside 0x9, 0xa and 0xc, e.g. 0x8 & 0xa = 0x8, so the mic drawable is set.
                mDirtyFlags = 0x8L;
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
        if (14 == variableId) {
            setButtonDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (26 == variableId) {
            setSecondaryDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (38 == variableId) {
            setViewModel((com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setButtonDrawable(@Nullable android.graphics.drawable.Drawable ButtonDrawable) {
        this.mButtonDrawable = ButtonDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setSecondaryDrawable(@Nullable android.graphics.drawable.Drawable SecondaryDrawable) {
        this.mSecondaryDrawable = SecondaryDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel ViewModel) {
        // Must run before the field is stored: it replaces the previous registration in slot 0, so
        // later property changes of the new view model arrive in onFieldChange with localFieldId
        // 0.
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
                return onChangeViewModel((com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; a change reported under any other id returns
        // false and is ignored, since the bound expressions here read only method references, no
        // single property.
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
        // Snapshot and clear under the lock, so a setter that runs while views are being updated
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable buttonDrawable = mButtonDrawable;
        android.graphics.drawable.Drawable secondaryDrawable = mSecondaryDrawable;
        com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnSecondaryMicClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnPrimaryMicClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnCloseClickAndroidViewViewOnClickListener = null;

        // 0x9 is the view-model bit plus the invalidation bit. With a null view model the three
        // locals stay null, so the setOnClickListener calls below remove the buttons' listeners.
        if ((dirtyFlags & 0x9L) != 0) {



                // setValue returns the same instance for a non-null view model, so the cached
                // listener is what gets attached.
                if (viewModel != null) {
                    // read viewModel::onSecondaryMicClick
                    viewModelOnSecondaryMicClickAndroidViewViewOnClickListener = (((mViewModelOnSecondaryMicClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSecondaryMicClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSecondaryMicClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onPrimaryMicClick
                    viewModelOnPrimaryMicClickAndroidViewViewOnClickListener = (((mViewModelOnPrimaryMicClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPrimaryMicClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnPrimaryMicClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onCloseClick
                    viewModelOnCloseClickAndroidViewViewOnClickListener = (((mViewModelOnCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnCloseClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // 0xa is the primary drawable bit 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.micButton, buttonDrawable);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.micButton.setOnClickListener(viewModelOnPrimaryMicClickAndroidViewViewOnClickListener);
            this.speakerButton.setOnClickListener(viewModelOnSecondaryMicClickAndroidViewViewOnClickListener);
            this.closeButton.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClickListener);
        }
        // 0xc is the secondary drawable bit 0x4 plus 0x8. With flags 0x4 alone only this branch
        // runs, since 0x4 & 0x9 and 0x4 & 0xa are both 0.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.speakerButton, secondaryDrawable);
        }
    }

    @NonNull
    public static ViewMainVoicemodeBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_main_voicemode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMainVoicemodeBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel value;
        /**
         * Returns null for a null view model so executeBindings can pass the result straight to
         * setOnClickListener and clear the listener.
         */
        public OnClickListenerImpl2 setValue(com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCloseClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel value;
        public OnClickListenerImpl1 setValue(com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onPrimaryMicClick(view);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel value;
        public OnClickListenerImpl setValue(com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSecondaryMicClick(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): buttonDrawable
        flag 2 (0x4L): secondaryDrawable
        flag 3 (0x8L): null
    flag mapping end*/
}
