/*
 * The constructor ties four image buttons to ClickCallback instances, each carrying a source id
 * from 1 to 4. onClick maps that id to a link string resource and hands it to the SettingsView.
 * The setters record dirty bits and request a rebind. executeBindings snapshots and clears those
 * bits, re-reads the offline LiveData from the view model to set visibility, and attaches click
 * listeners only on a full invalidation. That LiveData is observed in slot 0, so its changes come
 * back through onFieldChange.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickCallback;

import com.privelio.itranslate.app.binding.BindingAdapters;
import com.privelio.itranslate.app.settings.SettingsView;
import com.privelio.itranslate.app.settings.SettingsViewModel;
import com.privelio.itranslate.app.views.SMImageButton;

/**
 * Binding for the social links block. It hides the block while offline mode is on and routes the
 * four button clicks through ClickCallback back to onClick. Dirty bits: 0x1 means the offline
 * LiveData changed, 0x2 linkOpener was set, 0x4 settings were set, and 0x8 means a full
 * invalidation.
 */
public class SocialLinksBinding extends SocialLinksLayoutBinding implements ClickCallback.ClickCallbackListener {


    //region ViewDataBinding stuff
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public SocialLinksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    //endregion

    //region custom variable functions
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged; any other id
        // leaves the binding unchanged and returns false.
        if (1 == variableId) {
            setLinkOpener((SettingsView) variable);
        } else if (36 == variableId) {
            setSettings((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLinkOpener(@Nullable SettingsView LinkOpener) {
        // Bit 0x2 lies outside the 0xd mask checked in executeBindings, so a new linkOpener
        // changes no view; onClick reads this field at click time.
        this.linkOpener = LinkOpener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSettings(@Nullable SettingsViewModel Settings) {
        // Bit 0x4 lies inside the 0xd mask, so the next bind re-reads the offline LiveData of the
        // new view model and re-registers slot 0 on it.
        this.settings = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    //endregion

    //region ViewBinding stuff
    private SocialLinksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observed slot 0 for the offline LiveData. The
        // casts take slot 2 for facebook, 4 for instagram, 5 for linkedin, 0 for the container and
        // 3 for twitter.
        super(bindingComponent, root, 1
                , (SMImageButton) bindings[2]
                , (SMImageButton) bindings[4]
                , (SMImageButton) bindings[5]
                , (FrameLayout) bindings[0]
                , (SMImageButton) bindings[3]
        );
        // Slot 1 has no superclass field, so it is cast and stored here before its tag is cleared.
        this.rootLayout = (LinearLayout) bindings[1];
        // Clears the tags mapBindings read from the bound views, then setRootTag attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.facebookButton.setTag(null);
        this.instagramButton.setTag(null);
        this.linkedinButton.setTag(null);
        this.containerLayout.setTag(null);
        this.twitterButton.setTag(null);
        setRootTag(root);
        // listeners
        linkedinListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 4);
        facebookListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 1);
        twitterListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 2);
        instagramListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any bits set earlier are replaced. 0x8 alone passes
            // both the 0xd and the 0x8 checks, so a full pass updates visibility and listeners.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the offline LiveData registered in executeBindings, is handled; changes in
        // any other slot are ignored.
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onLiveDataChanged(LiveData data, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells ViewDataBinding that a rebind is
        // needed.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a setter running during this pass sets its
        // bit on the cleared field and gets a pass of its own instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean offlineEnabledGetValue = false;
        SettingsViewModel settingsBindings = this.settings;
        LiveData settingsOfflineEnabledBindings = null;

        // 0xd covers bits 0x1, 0x4 and 0x8. For example, after only setSettings, 0x4 & 0xd = 0x4,
        // so the offline value is read again, while 0x4 & 0x8 = 0 leaves the listeners untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            if (settingsBindings != null) {
                settingsOfflineEnabledBindings = settingsBindings.getOfflineEnabled();
            }
            // Registration runs even when the LiveData is null, so slot 0 follows whichever view
            // model is current.
            updateLiveDataRegistration(0, settingsOfflineEnabledBindings);

            // safeUnbox turns a null value, or a missing view model, into false, so setVisible
            // receives true when no offline value is available.
            offlineEnabledGetValue = ViewDataBinding.safeUnbox(settingsOfflineEnabledBindings != null ? (Boolean) settingsOfflineEnabledBindings.getValue() : null);
        }

        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setVisible(this.rootLayout, !offlineEnabledGetValue);
        }
        // Only a full invalidation attaches the click listeners, and these final listener fields
        // are set only in the constructor.
        if ((dirtyFlags & 0x8L) != 0) {
            this.facebookButton.setOnClickListener(facebookListener);
            this.instagramButton.setOnClickListener(instagramListener);
            this.linkedinButton.setOnClickListener(linkedinListener);
            this.twitterButton.setOnClickListener(twitterListener);
        }
    }
    //endregion

    // Opens the social network link that belongs to the clicked button
    @Override
    public final void onClick(int sourceId, View view) {
        // The ids match those given to the ClickCallback instances in the constructor: 1 facebook,
        // 2 twitter, 3 instagram, 4 linkedin. Unknown ids fall through, and without a linkOpener a
        // click does nothing.
        switch (sourceId) {
            case 1: {
                // The field is copied to a local, so the null check and the openUrl call use the
                // same reference even if setLinkOpener runs in between.
                SettingsView linkOpener = this.linkOpener;
                if (linkOpener != null) {
                    linkOpener.openUrl(this.facebookButton.getResources().getString(R.string.link_itranslate_facebook));
                }
                break;
            }
            case 2: {
                SettingsView linkOpener = this.linkOpener;
                if (linkOpener != null) {
                    linkOpener.openUrl(this.twitterButton.getResources().getString(R.string.link_itranslate_twitter));
                }
                break;
            }
            case 3: {
                SettingsView linkOpener = this.linkOpener;
                if (linkOpener != null) {
                    linkOpener.openUrl(this.instagramButton.getResources().getString(R.string.link_itranslate_instagram));
                }
                break;
            }
            case 4: {
                SettingsView linkOpener = this.linkOpener;
                if (linkOpener != null) {
                    linkOpener.openUrl(this.linkedinButton.getResources().getString(R.string.link_itranslate_linkedin));
                }
                break;
            }
        }
    }
    /**
     * Created in the constructor and attached in executeBindings when bit 0x8 is set.
     */
    private final android.view.View.OnClickListener linkedinListener;
    private final android.view.View.OnClickListener facebookListener;
    private final android.view.View.OnClickListener twitterListener;
    private final android.view.View.OnClickListener instagramListener;
}
