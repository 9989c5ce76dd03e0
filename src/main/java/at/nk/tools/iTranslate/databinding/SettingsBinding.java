/*
 * Binds the settings screen. It maps the inflated layout into 65 view slots, sends row clicks to a
 * SettingsView, and pushes values from a SettingsViewModel's LiveData into texts and visibility,
 * with four included layouts handled by their own bindings. setSettingsAccount,
 * setSettingsPreferences and onFieldChange each OR a bit into the shared dirtyFlags mask under the
 * object lock, while invalidateAll replaces the mask outright. executeBindings then takes and
 * clears the mask, updates only the views whose bits are set, and runs the included bindings.
 * Clicks go through ClickCallback ids to onClick, which calls whichever SettingsView is current.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickCallback;
import com.privelio.itranslate.app.binding.BindingAdapters;
import com.privelio.itranslate.app.settings.SettingsView;
import com.privelio.itranslate.app.settings.SettingsViewModel;

/**
 * Acts as the listener for all thirteen ClickCallback objects made in the constructor, so every
 * click lands in onClick carrying that callback's own id.
 */
public class SettingsBinding extends SettingsBindingBase implements ClickCallback.ClickCallbackListener {

    /**
     * Records which slots hold included layouts; mapBindings receives it together with
     * VIEW_ID_MAP, so one walk of the view tree fills the whole bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    /**
     * These tagged views from slots 0, 1 and 5 have no field in the base class, so they are kept
     * here to clear their tags and, for relativeRoot, to attach a click listener.
     */
    @NonNull
    private final FrameLayout frameRoot;
    @NonNull
    private final LinearLayout linearRoot;
    @NonNull
    private final RelativeLayout relativeRoot;

    /**
     * The id each listener is built with, not its name, picks the action in onClick; for example,
     * feedbackClickListener carries id 8, which calls shareApp, and webClickListener carries id
     * 12, which opens the website link.
     */
    private final View.OnClickListener faqsClickListener;
    private final View.OnClickListener feedbackClickListener;
    private final View.OnClickListener settingsClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener languageClickListener;
    private final View.OnClickListener emailClickListener;
    private final View.OnClickListener upgradeClickListener;
    private final View.OnClickListener offlineClickListener;
    private final View.OnClickListener termsClickListener;
    private final View.OnClickListener openSourceClickListener;
    private final View.OnClickListener webClickListener;
    private final View.OnClickListener restoreClickListener;
    private final View.OnClickListener privacyClickListener;

    static {
        // There are 65 binding slots in total. Indices 0 to 21 are tagged views, 22 to 25 are the
        // includes, and 26 to 64 are views found by id through VIEW_ID_MAP.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(65);
        // The view in slot 0 (frameRoot) contains the toolbar include, bound into slot 22, which
        // the constructor casts to ToolbarBaseBinding.
        INCLUDED_LAYOUTS.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{22},
                new int[]{R.layout.toolbar});
        // The view in slot 1 (linearRoot) contains the social media icons include, bound into slot
        // 25 and cast to SocialLinksLayoutBinding.
        INCLUDED_LAYOUTS.setIncludes(1,
                new String[]{"view_social_media_icons"},
                new int[]{25},
                new int[]{R.layout.view_social_media_icons});
        // Slot 10 includes the same language layout twice, filling slots 23 and 24; the name, slot
        // and layout arrays are matched by position, so all three must keep the same order.
        INCLUDED_LAYOUTS.setIncludes(10,
                new String[]{"view_settings_language", "view_settings_language"},
                new int[]{23, 24},
                new int[]{R.layout.view_settings_language,
                        R.layout.view_settings_language});

        // Each slot number here is the index the private constructor reads back, so moving one
        // means changing the cast list as well; for example, R.id.about_imageview sits at 62 and
        // is the first view argument passed to super.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.main_settings_spacing_view, 26);
        VIEW_ID_MAP.put(R.id.itranslate_pro_header_imageview, 27);
        VIEW_ID_MAP.put(R.id.upgrade_now_textview, 28);
        VIEW_ID_MAP.put(R.id.features_explanation_textview, 29);
        VIEW_ID_MAP.put(R.id.feature_icons_linearlayout, 30);
        VIEW_ID_MAP.put(R.id.offline_feature_imageview, 31);
        VIEW_ID_MAP.put(R.id.voice_feature_imageview, 32);
        VIEW_ID_MAP.put(R.id.conjugations_feature_imageview, 33);
        VIEW_ID_MAP.put(R.id.adfree_feature_imageview, 34);
        VIEW_ID_MAP.put(R.id.restore_purchases_item_flag_framelayout, 35);
        VIEW_ID_MAP.put(R.id.main_settings_linearlayout, 36);
        VIEW_ID_MAP.put(R.id.offline_mode_root_layout, 37);
        VIEW_ID_MAP.put(R.id.offlinepack_item_flag_framelayout, 38);
        VIEW_ID_MAP.put(R.id.download_language_packs_imageview, 39);
        VIEW_ID_MAP.put(R.id.offline_mode_main_background_layout, 40);
        VIEW_ID_MAP.put(R.id.offline_mode_title_textview, 41);
        VIEW_ID_MAP.put(R.id.advanced_settings_imageview, 42);
        VIEW_ID_MAP.put(R.id.advanced_settings_textview, 43);
        VIEW_ID_MAP.put(R.id.language_settings_cardview, 44);
        VIEW_ID_MAP.put(R.id.languages_header_textview, 45);
        VIEW_ID_MAP.put(R.id.more_settings_linearlayout, 46);
        VIEW_ID_MAP.put(R.id.more_header_textview, 47);
        VIEW_ID_MAP.put(R.id.use_itranslate_pro_imageview, 48);
        VIEW_ID_MAP.put(R.id.use_itranslate_pro_textview, 49);
        VIEW_ID_MAP.put(R.id.email_support_imageview, 50);
        VIEW_ID_MAP.put(R.id.email_support_textview, 51);
        VIEW_ID_MAP.put(R.id.faqs_imageview, 52);
        VIEW_ID_MAP.put(R.id.faqs_textview, 53);
        VIEW_ID_MAP.put(R.id.share_app_imageview, 54);
        VIEW_ID_MAP.put(R.id.share_app_textview, 55);
        VIEW_ID_MAP.put(R.id.terms_privacy_imageview, 56);
        VIEW_ID_MAP.put(R.id.terms_privacy_textview, 57);
        VIEW_ID_MAP.put(R.id.privacy_settings_imageview, 58);
        VIEW_ID_MAP.put(R.id.privacy_settings_textview, 59);
        VIEW_ID_MAP.put(R.id.open_source_libraries_imageview, 60);
        VIEW_ID_MAP.put(R.id.open_source_libraries_textview, 61);
        VIEW_ID_MAP.put(R.id.about_imageview, 62);
        VIEW_ID_MAP.put(R.id.about_textview, 63);
        VIEW_ID_MAP.put(R.id.drawer_back_arrow, 64);
    }

    /**
     * Bits 1 to 256 mark a change in observed local fields 0 to 8, 512 a new SettingsView, 1024 a
     * new SettingsViewModel, and 2048 a full rebind. The -1 start sets every bit, but the
     * constructor's invalidateAll overwrites it with 2048 before any pass runs.
     */
    private long dirtyFlags = -1L;

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 65-entry array using the tags, the include table
        // and the id map; the private constructor then reads every view from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, matching ids 0 to 8 in onFieldChange.
        // Every other argument is a cast slot, and if the view at a slot has a different type,
        // construction throws ClassCastException.
        super(bindingComponent, root, 9, (ImageView) bindings[62], (LinearLayout) bindings[19], (TextView) bindings[63], (ImageView) bindings[34], (ImageView) bindings[42], (LinearLayout) bindings[9], (TextView) bindings[43], (ImageView) bindings[33], (ImageView) bindings[39], (ImageView) bindings[64], (ImageView) bindings[50], (LinearLayout) bindings[13], (TextView) bindings[51], (ImageView) bindings[52], (LinearLayout) bindings[14], (TextView) bindings[53], (LinearLayout) bindings[30], (TextView) bindings[29], (ImageView) bindings[27], (LinearLayout) bindings[3], (CardView) bindings[2], (CardView) bindings[4], (TextView) bindings[21], (CardView) bindings[44], (LinearLayout) bindings[10], (TextView) bindings[45], (CardView) bindings[6], (LinearLayout) bindings[36], (View) bindings[26], (TextView) bindings[47], (CardView) bindings[11], (LinearLayout) bindings[46], (ImageView) bindings[31], (LinearLayout) bindings[40], (RelativeLayout) bindings[7], (LinearLayout) bindings[37], (TextView) bindings[41], (FrameLayout) bindings[38], (ImageView) bindings[60], (LinearLayout) bindings[18], (TextView) bindings[61], (ImageView) bindings[58], (LinearLayout) bindings[17], (TextView) bindings[59], (FrameLayout) bindings[35], (TextView) bindings[20], (ImageView) bindings[54], (LinearLayout) bindings[15], (TextView) bindings[55], (SocialLinksLayoutBinding) bindings[25], (SettingsScreenBinding) bindings[23], (SettingsScreenBinding) bindings[24], (ImageView) bindings[56], (LinearLayout) bindings[16], (TextView) bindings[57], (ToolbarBaseBinding) bindings[22], (TextView) bindings[8], (TextView) bindings[28], (ImageView) bindings[48], (LinearLayout) bindings[12], (TextView) bindings[49], (ImageView) bindings[32]);
        // Clears the binding tags that mapBindings used to find each tagged view, so those tags no
        // longer hold binding markers.
        this.layoutAccount.setTag(null);
        this.rowPreferences.setTag(null);
        this.rowSecond.setTag(null);
        this.rowThird.setTag(null);
        this.cardOne.setTag(null);
        this.rowFifth.setTag(null);
        this.cardTwo.setTag(null);
        this.textThirteen.setTag(null);
        this.rowSixth.setTag(null);
        this.cardFive.setTag(null);
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.linearRoot = (LinearLayout) bindings[1];
        this.linearRoot.setTag(null);
        this.relativeRoot = (RelativeLayout) bindings[5];
        this.relativeRoot.setTag(null);
        this.translateLabel.setTag(null);
        this.layoutNine.setTag(null);
        this.rowEleven.setTag(null);
        this.privacySettingsLinearlayout.setTag(null);
        this.cardFour.setTag(null);
        this.rowThirteen.setTag(null);
        // Registers each included binding as a child of this one, which the base class needs
        // before it can drive their passes.
        setContainedBinding(this.socialLinksBinding);
        setContainedBinding(this.sourceDialectContainer);
        setContainedBinding(this.targetDialectContainer);
        this.rowFifteen.setTag(null);
        setContainedBinding(this.itAppBar);
        this.textOne.setTag(null);
        this.rowSixteen.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        this.faqsClickListener = new ClickCallback(this, 7);
        this.feedbackClickListener = new ClickCallback(this, 8);
        this.settingsClickListener = new ClickCallback(this, 1);
        this.shareClickListener = new ClickCallback(this, 5);
        this.languageClickListener = new ClickCallback(this, 6);
        this.emailClickListener = new ClickCallback(this, 3);
        this.upgradeClickListener = new ClickCallback(this, 11);
        this.offlineClickListener = new ClickCallback(this, 4);
        this.termsClickListener = new ClickCallback(this, 9);
        this.openSourceClickListener = new ClickCallback(this, 13);
        this.webClickListener = new ClickCallback(this, 12);
        this.restoreClickListener = new ClickCallback(this, 2);
        this.privacyClickListener = new ClickCallback(this, 10);
        // Needed because click listeners are only attached when bit 2048 is set, and only
        // invalidateAll sets it; the variable setters alone would never wire the rows.
        invalidateAll();
    }

    /**
     * Each change handler reacts only to change id 0, the whole-object change that an observed
     * LiveData or included binding reports. It sets one dirty bit and returns true so the base
     * class schedules a rebind; any other id returns false and leaves the flags alone.
     */
    private boolean onChangeSocialMediaBinding(SocialLinksLayoutBinding socialLinksLayoutBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bits 2, 16, 64 and 128 from the included-binding handlers are tested by no mask in
     * executeBindings; they only make a pass run, and the executeBindingsOn calls at its end
     * refresh the includes themselves.
     */
    private boolean onChangeLanguageBindingOne(SettingsScreenBinding settingsScreenBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLanguageBindingTwo(SettingsScreenBinding settingsScreenBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeToolbarBinding(ToolbarBaseBinding toolbarBaseBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Field 5 holds the isPremium LiveData, so bit 32 reruns the blocks guarded by mask 3104.
     */
    private boolean onChangeSettingsLiveDataFive(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Field 2 holds the offlineEnabled LiveData; bit 4 reruns the blocks guarded by mask 3076.
     */
    private boolean onChangeSettingsLiveDataTwo(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Field 8 holds the updates count LiveData; bit 256 reruns the blocks guarded by mask 3328.
     */
    private boolean onChangeSettingsLiveDataEight(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Field 3 is registered with the result of getUpdateBadgeVisible and cast here to
     * MediatorLiveData; bit 8 reruns the blocks guarded by mask 3080.
     */
    private boolean onChangeSettingsMediatorLiveData(MediatorLiveData mediatorLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Field 0 holds the title text LiveData; bit 1 reruns the blocks guarded by mask 3073.
     */
    private boolean onChangeSettingsLiveDataZero(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * The id comes from the ClickCallback that fired. Each case reads mSettingsAccount at click
     * time, so a click before setSettingsAccount, or after it is set to null, does nothing. Ids 2
     * and 13 both call restoreSubscription, and unknown ids are ignored.
     */
    @Override
    public void onClick(int i, View view) {
        SettingsView settingsView;
        switch (i) {
            case 1:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openProFromSettings();
                    return;
                }
                return;
            case 2:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.restoreSubscription();
                    return;
                }
                return;
            case 3:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openOfflinePacks();
                    return;
                }
                return;
            case 4:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openAdvancedPreferences();
                    return;
                }
                return;
            case 5:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openProUpgrade();
                    return;
                }
                return;
            case 6:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.sendFeatureSupportEmail();
                    return;
                }
                return;
            case 7:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    // The FAQ link string is resolved through rowThird's resources when the click
                    // happens, not when the listener is attached.
                    settingsView.openUrl(this.rowThird.getResources().getString(R.string.link_itranslate_faqs));
                    return;
                }
                return;
            case 8:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.shareApp();
                    return;
                }
                return;
            case 9:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.showLegalLinks();
                    return;
                }
                return;
            case 10:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openPrivacySettings();
                    return;
                }
                return;
            case 11:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openLicenses();
                    return;
                }
                return;
            case 12:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.openUrl(this.layoutAccount.getResources().getString(R.string.https_www_itranslate_com));
                    return;
                }
                return;
            case 13:
                settingsView = this.mSettingsAccount;
                if (settingsView != null) {
                    settingsView.restoreSubscription();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works with one consistent pair even if a
        // setter runs meanwhile.
        SettingsView settingsView = this.mSettingsAccount;
        SettingsViewModel settingsViewModel = this.mSettingsPreferences;

        String str = null;
        String str2 = null;
        int i3 = 0;
        boolean z = false;
        boolean z2 = false;
        // 3373 is 2048 + 1024 + 256 + 32 + 8 + 4 + 1: a full rebind, a new view model, or a change
        // in any of the five observed LiveData fields. The masks of the blocks that use these
        // values are all subsets of 3373, so when it is clear those blocks are skipped as well.
        boolean z3 = (3373 & dirtyFlags) != 0;
        if (z3) {
            // Each value is fetched again when its own bit, the view model bit or the full-rebind
            // bit is set; here 3073 is 2048 + 1024 + 1.
            if ((dirtyFlags & 3073) != 0) {
                LiveData titleText = settingsViewModel != null ? settingsViewModel.getTitleText() : null;
                // Points local field 0 at the current LiveData so its later changes come back
                // through onFieldChange case 0; fields 2, 3, 5 and 8 below follow the same
                // pattern.
                updateLiveDataRegistration(0, titleText);
                if (titleText != null) {
                    str = (String) titleText.getValue();
                }
            }
            if ((dirtyFlags & 3076) != 0) {
                LiveData offlineEnabled = settingsViewModel != null ? settingsViewModel.getOfflineEnabled() : null;
                updateLiveDataRegistration(2, offlineEnabled);
                // safeUnbox turns a missing value into false, so a view model without an offline
                // value counts as offline disabled.
                boolean safeUnbox = ViewDataBinding.safeUnbox(offlineEnabled != null ? (Boolean) offlineEnabled.getValue() : null);
                if ((dirtyFlags & 3076) != 0) {
                    if (safeUnbox) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE. With offline enabled, the social links
                // root is hidden and z is false; with it disabled, the root shows and z makes the
                // title text, cardFive and translateLabel visible.
                i3 = safeUnbox ? 8 : 0;
                z = !safeUnbox;
            }
            if ((dirtyFlags & 3080) != 0) {
                LiveData updateBadgeVisible = settingsViewModel != null ? settingsViewModel.getUpdateBadgeVisible() : null;
                updateLiveDataRegistration(3, updateBadgeVisible);
                z2 = ViewDataBinding.safeUnbox(updateBadgeVisible != null ? (Boolean) updateBadgeVisible.getValue() : null);
            }
            if ((dirtyFlags & 3104) != 0) {
                LiveData premiumVisible = settingsViewModel != null ? settingsViewModel.isPremium() : null;
                updateLiveDataRegistration(5, premiumVisible);
                // z3 is reused here and now means "not premium". When 3104 is clear it is forced
                // to false, but it is only read under that same mask.
                z3 = !ViewDataBinding.safeUnbox(premiumVisible != null ? (Boolean) premiumVisible.getValue() : null);
            } else {
                z3 = false;
            }
            if ((dirtyFlags & 3328) != 0) {
                LiveData updatesAvailableCount = settingsViewModel != null ? settingsViewModel.getUpdatesAvailableCount() : null;
                updateLiveDataRegistration(8, updatesAvailableCount);
                // Example: a null count unboxes to 0 and is shown as the text "0".
                Integer num = updatesAvailableCount != null ? (Integer) updatesAvailableCount.getValue() : null;
                int safeUnbox2 = ViewDataBinding.safeUnbox(num);
                str2 = Integer.toString(safeUnbox2);
            }
        }
        // Bit 2048 is set only by invalidateAll, so listeners are attached once per full rebind.
        // Each view gets the ClickCallback whose id decides its action; for example, relativeRoot
        // gets id 2 (restoreSubscription) and rowPreferences gets id 4 (openAdvancedPreferences).
        if ((2048 & dirtyFlags) != 0) {
            this.layoutAccount.setOnClickListener(this.webClickListener);
            this.rowPreferences.setOnClickListener(this.offlineClickListener);
            this.rowSecond.setOnClickListener(this.languageClickListener);
            this.rowThird.setOnClickListener(this.faqsClickListener);
            this.cardOne.setOnClickListener(this.settingsClickListener);
            this.relativeRoot.setOnClickListener(this.restoreClickListener);
            this.layoutNine.setOnClickListener(this.emailClickListener);
            this.rowEleven.setOnClickListener(this.upgradeClickListener);
            this.privacySettingsLinearlayout.setOnClickListener(this.privacyClickListener);
            this.cardFour.setOnClickListener(this.openSourceClickListener);
            this.rowThirteen.setOnClickListener(this.feedbackClickListener);
            this.rowFifteen.setOnClickListener(this.termsClickListener);
            this.rowSixteen.setOnClickListener(this.shareClickListener);
        }
        if ((dirtyFlags & 3104) != 0) {
            // z3 holds !isPremium, so these four views show only for non-premium users.
            BindingAdapters.setVisible(this.rowFifth, z3);
            BindingAdapters.setVisible(this.cardTwo, z3);
            BindingAdapters.setVisible(this.cardFour, z3);
            BindingAdapters.setVisible(this.rowSixteen, z3);
        }
        if ((3073 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textThirteen, str);
        }
        if ((dirtyFlags & 3076) != 0) {
            BindingAdapters.setVisible(this.textThirteen, z);
            BindingAdapters.setVisible(this.cardFive, z);
            BindingAdapters.setVisible(this.translateLabel, z);
            this.socialLinksBinding.getRoot().setVisibility(i3);
        }
        // 2560 is 2048 + 512: a new SettingsView or a full rebind gives the social links binding
        // the current view as its link opener.
        if ((dirtyFlags & 2560) != 0) {
            this.socialLinksBinding.setLinkOpener(settingsView);
        }
        // 3072 is 2048 + 1024: all three includes receive the same view model whenever it changes
        // or on a full rebind.
        if ((dirtyFlags & 3072) != 0) {
            this.socialLinksBinding.setSettings(settingsViewModel);
            this.sourceDialectContainer.setSettings(settingsViewModel);
            this.targetDialectContainer.setSettings(settingsViewModel);
        }
        if ((dirtyFlags & 3328) != 0) {
            TextViewBindingAdapter.setText(this.textOne, str2);
        }
        if ((dirtyFlags & 3080) != 0) {
            BindingAdapters.setVisible(this.textOne, z2);
        }
        // The included bindings run on every pass, whatever bits were set, which is how changes
        // flagged by the include handlers reach the screen.
        executeBindingsOn(this.itAppBar);
        executeBindingsOn(this.sourceDialectContainer);
        executeBindingsOn(this.targetDialectContainer);
        executeBindingsOn(this.socialLinksBinding);
    }

    /**
     * Returns true if this binding or any of the four includes still has work; the own flags are
     * read under the lock, while the includes are checked outside it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.itAppBar.hasPendingBindings()) {
            return true;
        }
        if (this.sourceDialectContainer.hasPendingBindings()) {
            return true;
        }
        if (this.targetDialectContainer.hasPendingBindings()) {
            return true;
        }
        if (this.socialLinksBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 2048 instead of OR-ing it, which drops any narrower bits. Because 2048 is part of
     * every mask in executeBindings, the next pass recomputes everything and attaches the
     * listeners again. The includes are invalidated too, and then one rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048;
        }
        this.itAppBar.invalidateAll();
        this.sourceDialectContainer.invalidateAll();
        this.targetDialectContainer.invalidateAll();
        this.socialLinksBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setSettingsAccount(@Nullable SettingsView settingsView) {
        this.mSettingsAccount = settingsView;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSettingsPreferences(@Nullable SettingsViewModel settingsViewModel) {
        this.mSettingsPreferences = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Dispatches by local field id to the handler that owns that field's bit. Each cast must match
     * the object registered under that id, and unknown ids return false.
     */
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeSettingsLiveDataZero((LiveData) obj, i2);
            case 1:
                return onChangeLanguageBindingOne((SettingsScreenBinding) obj, i2);
            case 2:
                return onChangeSettingsLiveDataTwo((LiveData) obj, i2);
            case 3:
                return onChangeSettingsMediatorLiveData((MediatorLiveData) obj, i2);
            case 4:
                return onChangeLanguageBindingTwo((SettingsScreenBinding) obj, i2);
            case 5:
                return onChangeSettingsLiveDataFive((LiveData) obj, i2);
            case 6:
                return onChangeToolbarBinding((ToolbarBaseBinding) obj, i2);
            case 7:
                return onChangeSocialMediaBinding((SocialLinksLayoutBinding) obj, i2);
            case 8:
                return onChangeSettingsLiveDataEight((LiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Gives the same owner to each include, so their LiveData observers follow the same lifecycle
     * as this binding's own.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.itAppBar.setLifecycleOwner(owner);
        this.sourceDialectContainer.setLifecycleOwner(owner);
        this.targetDialectContainer.setLifecycleOwner(owner);
        this.socialLinksBinding.setLifecycleOwner(owner);
    }

    /**
     * Sets a variable by its numeric id: 1 is the SettingsView and 36 the SettingsViewModel. Any
     * other id returns false, which tells the caller the variable is not part of this layout.
     */
    public boolean setVariable(int i, @Nullable Object obj) {
        if (1 == i) {
            setSettingsAccount((SettingsView) obj);
            return true;
        }
        if (36 != i) {
            return false;
        }
        setSettingsPreferences((SettingsViewModel) obj);
        return true;
    }
}
