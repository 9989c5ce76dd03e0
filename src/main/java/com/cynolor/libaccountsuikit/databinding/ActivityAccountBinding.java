/*
 * Binds the activity_account layout to an AccountViewModel: it holds the layout's views, observes
 * the model and the included toolbar binding, and pushes model values into the views. setModel or
 * a model property change sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears those bits, reads only the getters whose bits are set, and writes the
 * matching views before running the toolbar binding. invalidateAll marks everything and also
 * invalidates the toolbar, and hasPendingBindings reports work in either binding.
 */
package com.cynolor.libaccountsuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynolor.accountsuikit.viewmodel.AccountViewModel;
import com.cynolor.libaccountsuikit.R;

public class ActivityAccountBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that the root in slot 0 includes account_toolbar, whose binding lands in
     * slot 7; it is filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 8 to 24, for views found by id rather than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final AccountToolbarBinding toolbarBinding;
    @NonNull
    public final FrameLayout avatarFrameLayout;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImageView;
    @NonNull
    public final android.support.v7.widget.CardView emailNewsletterCardView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final ImageView accountImageView;
    @NonNull
    public final com.dx.dxloadingbutton.lib.LoadingButton logoutButton;
    @NonNull
    public final LinearLayout mainLinearLayout;
    @NonNull
    public final ScrollView mainScrollView;
    @NonNull
    public final ImageView manageSubscriptionsImageView;
    @NonNull
    public final LinearLayout yourProfileClickLayout;
    @NonNull
    public final TextView manageSubscriptionsTextView;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView newsletterSubscribeImageView;
    @NonNull
    public final LinearLayout signOutLayout;
    @NonNull
    public final TextView newsletterSubscribeTextView;
    @NonNull
    public final android.support.v7.widget.SwitchCompat newsletterSwitch;
    @NonNull
    public final FrameLayout newsletterSwitchFrameLayout;
    @NonNull
    public final android.support.v7.widget.CardView profileCardView;
    @NonNull
    public final LinearLayout profileLinearLayout;
    @NonNull
    public final View topSpacingView;
    @NonNull
    public final TextView profileTextView;
    @NonNull
    public final ImageView yourProfileImageView;
    @NonNull
    public final LinearLayout yourProfileLinearLayout;
    @NonNull
    public final TextView yourProfileTextView;
    // variables
    @Nullable
    private AccountViewModel mModel;
    // listeners
    private ActivityAccountBinding.OnClickListenerImpl mModelOnClickManageSubscriptionAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null, are created on the first bind that has a model, and are
     * then reused with only their model reference swapped.
     */
    private ActivityAccountBinding.OnClickListenerImpl1 mModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener;
    // status bit flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 holds the included toolbar binding and 1 holds the model,
        // matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Resolves 25 slots: 0 is the root FrameLayout, 1 to 6 are views tagged for binding, 7 is
        // the included toolbar binding and 8 to 24 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.toolbarBinding = (AccountToolbarBinding) bindings[7];
        // Marks this binding as the container of the toolbar binding, which invalidateAll,
        // hasPendingBindings and executeBindings all delegate to.
        setContainedBinding(this.toolbarBinding);

        this.avatarFrameLayout = (FrameLayout) bindings[11];
        this.avatarImageView = (de.hdodenhof.circleimageview.CircleImageView) bindings[12];
        this.emailNewsletterCardView = (android.support.v7.widget.CardView) bindings[20];
        this.nameTextView = (TextView) bindings[2];
        // Each view found through a binding tag has that tag cleared once captured; the same is
        // done for every slot from 0 to 6.
        this.nameTextView.setTag(null);
        this.accountImageView = (ImageView) bindings[1];
        this.accountImageView.setTag(null);
        this.logoutButton = (com.dx.dxloadingbutton.lib.LoadingButton) bindings[24];
        this.mainLinearLayout = (LinearLayout) bindings[9];
        this.mainScrollView = (ScrollView) bindings[8];
        this.manageSubscriptionsImageView = (ImageView) bindings[18];
        this.yourProfileClickLayout = (LinearLayout) bindings[4];
        this.yourProfileClickLayout.setTag(null);
        this.manageSubscriptionsTextView = (TextView) bindings[19];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newsletterSubscribeImageView = (ImageView) bindings[21];
        this.signOutLayout = (LinearLayout) bindings[5];
        this.signOutLayout.setTag(null);
        this.newsletterSubscribeTextView = (TextView) bindings[22];
        this.newsletterSwitch = (android.support.v7.widget.SwitchCompat) bindings[6];
        this.newsletterSwitch.setTag(null);
        this.newsletterSwitchFrameLayout = (FrameLayout) bindings[23];
        this.profileCardView = (android.support.v7.widget.CardView) bindings[13];
        this.profileLinearLayout = (LinearLayout) bindings[14];
        this.topSpacingView = (View) bindings[10];
        this.profileTextView = (TextView) bindings[3];
        this.profileTextView.setTag(null);
        this.yourProfileImageView = (ImageView) bindings[16];
        this.yourProfileLinearLayout = (LinearLayout) bindings[15];
        this.yourProfileTextView = (TextView) bindings[17];
        // The root is tagged with this binding before invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-invalidation bit, and every read mask in executeBindings contains
            // it, so the next pass refreshes all bound views; assigning rather than OR-ing also
            // replaces the initial all-ones value.
            mDirtyFlags = 0x80L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included toolbar counts as pending here, so callers waiting on
        // this binding also wait for the toolbar.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 38 is the only variable id accepted, the same id setModel announces through
        // notifyPropertyChanged; any other id returns false and changes nothing, and a value that
        // is not an AccountViewModel fails the cast.
        if (38 == variableId) {
            setModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable AccountViewModel Model) {
        // Moves observation in slot 1 from the old model to the new one before storing it, then
        // sets 0x2, a bit in every model read mask, so all model-driven views are refreshed; a
        // null model is accepted and the next pass falls back to defaults.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes change callbacks by the slot they were registered in; returning true tells the
        // base class a rebind is needed, false means the change is ignored.
        switch (localFieldId) {
            case 0:
                return updateToolbarDirty((AccountToolbarBinding) object, fieldId);
            case 1:
                return updateModelDirty((AccountViewModel) object, fieldId);
        }
        return false;
    }

    private boolean updateToolbarDirty(AccountToolbarBinding toolbarBinding, int fieldId) {
        // Only toolbar field id 0 sets 0x1; no read mask in executeBindings tests that bit, so it
        // only keeps hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Sets the dirty bit that belongs to the changed model property.
    private boolean updateModelDirty(AccountViewModel Model, int fieldId) {
        // Field id 0 counts as a change of all properties and sets 0x2, the bit shared by every
        // read mask; each other recognized id sets one bit that selects a single getter. For
        // example id 12 sets 0x8, which only the 0x8a mask tests, so only the greeting is reread.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unrecognized property ids leave the flags untouched and report no change, so no rebind
        // is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null: no text, GONE
        // visibility, an unchecked switch and no click listeners.
        java.lang.String modelGreeting = null;
        int modelManageButtonVisibleViewVISIBLEViewGONE = 0;
        int modelSubscriptionManageableViewVISIBLEViewGONE = 0;
        boolean modelNewsletterSubscribed = false;
        android.text.Spanned modelSubscriptionValidityHtml = null;
        ActivityAccountBinding.OnClickListenerImpl modelOnClickManageSubscriptionAndroidViewViewOnClickListener = null;
        AccountViewModel modelPojo = mModel;
        boolean modelIsSubscriptionManageable = false;
        ActivityAccountBinding.OnClickListenerImpl1 ModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener = null;
        boolean modelIsManageButtonVisible = false;

        // 0xfe is every bit except the toolbar's 0x1, so a toolbar-only change skips all model
        // reads.
        if ((dirtyFlags & 0xfeL) != 0) {
            // Each mask is 0x80 from invalidateAll plus 0x2 for a swapped or wholly changed model
            // plus one property bit; 0x8a adds 0x8, the greeting.
            if ((dirtyFlags & 0x8aL) != 0) {
                if (modelPojo != null) {
                    // read model.greeting
                    modelGreeting = modelPojo.getGreeting();
                }
            }
            // 0xa2 adds 0x20, the manage-button visibility, which is turned into VISIBLE or GONE
            // for yourProfileClickLayout.
            if ((dirtyFlags & 0xa2L) != 0) {
                if (modelPojo != null) {
                    // read model.isManageButtonVisible()
                    modelIsManageButtonVisible = modelPojo.isManageButtonVisible();
                }
                if ((dirtyFlags & 0xa2L) != 0) {
                    if (modelIsManageButtonVisible) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // read model.isManageButtonVisible() ? View.VISIBLE : View.GONE
                modelManageButtonVisibleViewVISIBLEViewGONE = ((modelIsManageButtonVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x86 adds 0x4, subscription manageability, which decides whether accountImageView is
            // VISIBLE or GONE.
            if ((dirtyFlags & 0x86L) != 0) {
                if (modelPojo != null) {
                    // read model.isSubscriptionManageable()
                    modelIsSubscriptionManageable = modelPojo.isSubscriptionManageable();
                }
                if ((dirtyFlags & 0x86L) != 0) {
                    if (modelIsSubscriptionManageable) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read model.isSubscriptionManageable() ? View.VISIBLE : View.GONE
                modelSubscriptionManageableViewVISIBLEViewGONE = ((modelIsSubscriptionManageable) ? (View.VISIBLE) : (View.GONE));
            }
            // Listeners depend only on the model reference, not on any property, so they are
            // rebuilt only on 0x80 or 0x2; with a null model both stay null and the views lose
            // their listeners.
            if ((dirtyFlags & 0x82L) != 0) {
                if (modelPojo != null) {
                    // read model::onClickManageSubscription
                    modelOnClickManageSubscriptionAndroidViewViewOnClickListener = (((mModelOnClickManageSubscriptionAndroidViewViewOnClickListener == null) ? (mModelOnClickManageSubscriptionAndroidViewViewOnClickListener = new ActivityAccountBinding.OnClickListenerImpl()) : mModelOnClickManageSubscriptionAndroidViewViewOnClickListener).setValue(modelPojo));
                    // read model::onClickNewsletterSubscription
                    ModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener = (((mModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener == null) ? (mModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener = new ActivityAccountBinding.OnClickListenerImpl1()) : mModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener).setValue(modelPojo));
                }
            }
            // 0x92 adds 0x10, the subscription validity text shown in profileTextView.
            if ((dirtyFlags & 0x92L) != 0) {
                if (modelPojo != null) {
                    // read model.subscriptionValidityHtml
                    modelSubscriptionValidityHtml = modelPojo.getSubscriptionValidityHtml();
                }
            }
            // 0xc2 adds 0x40, the newsletter state that sets the switch.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (modelPojo != null) {
                    // read model.newsletterSubscribed
                    modelNewsletterSubscribed = modelPojo.isNewsletterSubscribed();
                }
            }
        }
        // The writes reuse the same masks, so a view is touched only when its value was recomputed
        // above. Example: a change with field id 24 leaves dirtyFlags at 0x40, so only the 0xc2
        // checks pass and only newsletterSwitch is set.
        if ((dirtyFlags & 0x8aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, modelGreeting);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            this.accountImageView.setVisibility(modelSubscriptionManageableViewVISIBLEViewGONE);
        }
        // yourProfileClickLayout forwards clicks to onClickManageSubscription and signOutLayout
        // forwards them to onClickNewsletterSubscription.
        if ((dirtyFlags & 0x82L) != 0) {
            this.yourProfileClickLayout.setOnClickListener(modelOnClickManageSubscriptionAndroidViewViewOnClickListener);
            this.signOutLayout.setOnClickListener(ModelOnClickNewsletterSubscriptionAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.yourProfileClickLayout.setVisibility(modelManageButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.newsletterSwitch, modelNewsletterSubscribed);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileTextView, modelSubscriptionValidityHtml);
        }
        // The included toolbar binding runs last, within this pass, whichever bits were set.
        executeBindingsOn(this.toolbarBinding);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private AccountViewModel value;

        /**
         * Returns null for a null model, so setOnClickListener clears the listener instead of
         * installing one whose onClick would call a null model.
         */
        public ActivityAccountBinding.OnClickListenerImpl setValue(AccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickManageSubscription(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private AccountViewModel value;

        /**
         * Same contract as OnClickListenerImpl.setValue: it stores the model and returns null when
         * the model is null.
         */
        public ActivityAccountBinding.OnClickListenerImpl1 setValue(AccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNewsletterSubscription(arg0);
        }
    }
    static {
        // 25 matches the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"account_toolbar"}, new int[]{7}, new int[]{com.cynolor.libaccountsuikit.R.layout.account_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_scrollview, 8);
        sViewsWithIds.put(R.id.main_linearlayout, 9);
        sViewsWithIds.put(R.id.top_spacing_view, 10);
        sViewsWithIds.put(R.id.avatar_framelayout, 11);
        sViewsWithIds.put(R.id.avatar_imageview, 12);
        sViewsWithIds.put(R.id.profile_cardview, 13);
        sViewsWithIds.put(R.id.profile_linearlayout, 14);
        sViewsWithIds.put(R.id.your_profile_linearlayout, 15);
        sViewsWithIds.put(R.id.your_profile_imageview, 16);
        sViewsWithIds.put(R.id.your_profile_textview, 17);
        sViewsWithIds.put(R.id.manage_subscriptions_imageview, 18);
        sViewsWithIds.put(R.id.manage_subscriptions_textview, 19);
        sViewsWithIds.put(R.id.email_newsletter_cardview, 20);
        sViewsWithIds.put(R.id.newsletter_subscribe_imageview, 21);
        sViewsWithIds.put(R.id.newsletter_subscribe_textview, 22);
        sViewsWithIds.put(R.id.newsletter_switch_framelayout, 23);
        sViewsWithIds.put(R.id.logout_button, 24);
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be this layout's root carrying the tag layout/activity_account_0;
        // otherwise a RuntimeException reports the tag that was found.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountBinding(bindingComponent, view);
    }
}
