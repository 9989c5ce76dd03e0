/*
 * Binds a settings cell holding four social link buttons to a SettingsViewModel and a
 * SettingsActions listener. The view model's offlineMode LiveData controls the inner LinearLayout:
 * executeBindings negates the unboxed value and passes it to ViewBindings.setVisibleOrGone. Each
 * button click arrives in onClick with its source id, loads the matching link string from the
 * button's resources, and hands it to the current listener through onLanguageSelected. The
 * listener is read only at click time, so setting it needs no view update, while the view model
 * and offlineMode go through the usual dirty-flag pass.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.settings.SettingsActions;
import com.privelio.itranslate.app.settings.SettingsViewModel;

public class SocialLinksBinding extends SettingsCellViewModel implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No included layouts and no id-only views; every bound view is located by its binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mRoot;
    // listeners
    private final ClickListener mCallback107;
    private final ClickListener mCallback108;
    private final ClickListener mCallback105;
    private final ClickListener mCallback106;

    public SocialLinksBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: a FrameLayout at 0, a LinearLayout at 1, and the four buttons at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SocialLinksBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local observable field, the offlineMode LiveData registered under id 0.
        super(bindingComponent, root, 1
                , (com.privelio.itranslate.app.views.SMImageButton) bindings[2]
                , (com.privelio.itranslate.app.views.SMImageButton) bindings[4]
                , (com.privelio.itranslate.app.views.SMImageButton) bindings[5]
                , (android.widget.FrameLayout) bindings[0]
                , (com.privelio.itranslate.app.views.SMImageButton) bindings[3]
        );
        // mRoot is slot 1, the LinearLayout, while slot 0 is the FrameLayout passed as container;
        // the visibility binding targets mRoot, not the container.
        this.mRoot = (android.widget.LinearLayout) bindings[1];
        this.mRoot.setTag(null);
        this.facebookButton.setTag(null);
        this.instagramButton.setTag(null);
        this.linkedinButton.setTag(null);
        this.container.setTag(null);
        this.twitterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback107 = new ClickListener(this, 4);
        // Source ids are 1 for facebook, 2 for twitter, 3 for instagram and 4 for linkedin; the
        // pairing with buttons is made in executeBindings.
        mCallback108 = new ClickListener(this, 3);
        mCallback105 = new ClickListener(this, 1);
        mCallback106 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit: it is in the 0xd mask, and only it triggers listener
            // attachment.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 sets the listener and id 31 sets the view model; any other id returns false.
        if (5 == variableId) {
            setListener((SettingsActions) variable);
        } else if (31 == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(SettingsActions listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 0x2 is in no mask of executeBindings: onClick reads this.listener when a button
            // is tapped, so a new listener takes effect without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in the 0xd mask, so a new view model makes the next pass re-read
            // offlineMode and move the observer to the new LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists, matching the registration of offlineMode.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelofflineMode, int fieldId) {
        // fieldId 0 is a value change of the LiveData; bit 0x1 reruns only the visibility binding.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so that changes arriving mid-pass are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOfflineModeGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBooleanNot = false;
        SettingsViewModel viewModel = this.viewModel;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxBooleanNotViewModelOfflineModeGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelOfflineMode = null;

        // 0xd is 0x1 | 0x4 | 0x8. Example: offlineMode holding true unboxes to true, is negated to
        // false, and false goes to setVisibleOrGone; a null view model or a null value unboxes to
        // false, so true is passed.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel.offlineMode
                ViewModelOfflineMode = viewModel.getOfflineMode();
            }
            updateLiveDataRegistration(0, ViewModelOfflineMode);

            if (ViewModelOfflineMode != null) {
                // read viewModel.offlineMode.get()
                androidxDatabindingViewDataBindingSafeUnboxBooleanNotViewModelOfflineModeGet = ViewModelOfflineMode.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.offlineMode.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelOfflineModeGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxBooleanNotViewModelOfflineModeGet);
            // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.offlineMode.get()))
            androidxDatabindingViewDataBindingSafeUnboxBooleanNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelOfflineModeGet;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindings.setVisibleOrGone(this.mRoot, androidxDatabindingViewDataBindingSafeUnboxBooleanNot);
        }
        // Listeners are attached only on a full refresh, matching the cases in onClick: facebook
        // gets id 1, twitter 2, instagram 3 and linkedin 4.
        if ((dirtyFlags & 0x8L) != 0) {

            this.facebookButton.setOnClickListener(mCallback105);
            this.instagramButton.setOnClickListener(mCallback108);
            this.linkedinButton.setOnClickListener(mCallback107);
            this.twitterButton.setOnClickListener(mCallback106);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads this.listener once, so the null check and the call use the same
        // reference; with no listener the tap is ignored. The link text is resolved from the
        // tapped button's own resources.
        switch (sourceId) {
            case 4: {
                // localize variables for thread safety
                // listener
                SettingsActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.onLanguageSelected(linkedinButton.getResources().getString(R.string.link_itranslate_linkedin))
                    // linkedinButton.getResources()
                    android.content.res.Resources linkedinButtonGetResources = linkedinButton.getResources();
                    // linkedinButton.getResources().getString(R.string.link_itranslate_linkedin)
                    java.lang.String linkedinButtonGetResourcesGetStringLinkItranslateLinkedin = linkedinButtonGetResources.getString(R.string.link_itranslate_linkedin);
                    // The listener receives the resolved string, not the resource id.
                    listener.onLanguageSelected(linkedinButtonGetResourcesGetStringLinkItranslateLinkedin);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                SettingsActions listener = this.listener;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.onLanguageSelected(instagramButton.getResources().getString(R.string.link_itranslate_instagram))
                    // instagramButton.getResources()
                    android.content.res.Resources instagramButtonGetResources = instagramButton.getResources();
                    // instagramButton.getResources().getString(R.string.link_itranslate_instagram)
                    java.lang.String instagramButtonGetResourcesGetStringLinkItranslateInstagram = instagramButtonGetResources.getString(R.string.link_itranslate_instagram);
                    listener.onLanguageSelected(instagramButtonGetResourcesGetStringLinkItranslateInstagram);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // listener
                SettingsActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.onLanguageSelected(facebookButton.getResources().getString(R.string.link_itranslate_facebook))
                    // facebookButton.getResources()
                    android.content.res.Resources facebookButtonGetResources = facebookButton.getResources();
                    // facebookButton.getResources().getString(R.string.link_itranslate_facebook)
                    java.lang.String facebookButtonGetResourcesGetStringLinkItranslateFacebook = facebookButtonGetResources.getString(R.string.link_itranslate_facebook);
                    listener.onLanguageSelected(facebookButtonGetResourcesGetStringLinkItranslateFacebook);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                SettingsActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.onLanguageSelected(twitterButton.getResources().getString(R.string.link_itranslate_twitter))
                    // twitterButton.getResources()
                    android.content.res.Resources twitterButtonGetResources = twitterButton.getResources();
                    // twitterButton.getResources().getString(R.string.link_itranslate_twitter)
                    java.lang.String twitterButtonGetResourcesGetStringLinkItranslateTwitter = twitterButtonGetResources.getString(R.string.link_itranslate_twitter);
                    listener.onLanguageSelected(twitterButtonGetResourcesGetStringLinkItranslateTwitter);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.offlineMode
        flag 1 (0x2L): listener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
