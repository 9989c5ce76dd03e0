/*
 * Binds a settings screen to two variables, a SettingsActions handler and a SettingsViewModel, and
 * to four included bindings. A variable being set, a LiveData change reported through
 * onFieldChange, or invalidateAll each sets bits in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits. It updates only the views whose mask matches,
 * and runs the included bindings last. Most row clicks go through numbered ClickListener objects
 * to handleClick, which forwards them to SettingsActions. The manage subscriptions row instead
 * uses a SettingsClickListener that forwards to the view model.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.callbacks.listeners.ClickListener;
import com.cynolor.appkit.toolbar.ToolbarBinding;
import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.settings.SettingsActions;
import com.privelio.itranslate.app.settings.SettingsViewModel;

/**
 * dirtyFlags bits: 0x1 to 0x200 are local fields 0 to 9 (bit 1 << localFieldId), 0x400 is the
 * actions variable, 0x800 is the view model, and 0x1000 is a full invalidate.
 */
public class SettingsFragmentBinding extends SettingsBinding implements ClickListener.ClickHandler {
  /**
   * Included layouts by slot: slot 0 (the root frame) holds the toolbar in slot 21, slot 1 holds
   * the social icons in slot 24, and slot 10 holds two language layouts in slots 22 and 23.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to array slots 25 to 61, so mapBindings can place those views in the 62-entry
   * array that the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Created on first use in executeBindings and reused afterwards, so each rebind retargets the
   * same listener object instead of allocating a new one.
   */
  private SettingsClickListener settingsClickHandler;

  /**
   * Starts with every bit set, and the constructor's call to invalidateAll replaces this with
   * 0x1000 alone. Every later read and write happens inside synchronized(this).
   */
  private long dirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(62);
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {21}, new int[] {R.layout.toolbar});
    sIncludes.setIncludes(1, new String[] {"view_social_media_icons"}, new int[] {24}, new int[] {R.layout.view_social_media_icons});
    sIncludes.setIncludes(10, new String[] {"view_settings_language", "view_settings_language"}, new int[] {22, 23}, new int[] {R.layout.view_settings_language, R.layout.view_settings_language});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_settings_spacing_view, 25);
    sViewsWithIds.put(R.id.itranslate_pro_header_imageview, 26);
    sViewsWithIds.put(R.id.upgrade_now_textview, 27);
    sViewsWithIds.put(R.id.features_explanation_textview, 28);
    sViewsWithIds.put(R.id.feature_icons_linearlayout, 29);
    sViewsWithIds.put(R.id.offline_feature_imageview, 30);
    sViewsWithIds.put(R.id.voice_feature_imageview, 31);
    sViewsWithIds.put(R.id.conjugations_feature_imageview, 32);
    sViewsWithIds.put(R.id.adfree_feature_imageview, 33);
    sViewsWithIds.put(R.id.main_settings_linearlayout, 34);
    sViewsWithIds.put(R.id.offline_mode_root_layout, 35);
    sViewsWithIds.put(R.id.offlinepack_item_flag_framelayout, 36);
    sViewsWithIds.put(R.id.download_language_packs_imageview, 37);
    sViewsWithIds.put(R.id.offline_mode_main_background_layout, 38);
    sViewsWithIds.put(R.id.offline_mode_title_textview, 39);
    sViewsWithIds.put(R.id.manage_subscriptions_imageview, 40);
    sViewsWithIds.put(R.id.manage_subscriptions_textview, 41);
    sViewsWithIds.put(R.id.advanced_settings_imageview, 42);
    sViewsWithIds.put(R.id.advanced_settings_textview, 43);
    sViewsWithIds.put(R.id.language_settings_cardview, 44);
    sViewsWithIds.put(R.id.languages_header_textview, 45);
    sViewsWithIds.put(R.id.more_settings_linearlayout, 46);
    sViewsWithIds.put(R.id.more_header_textview, 47);
    sViewsWithIds.put(R.id.use_itranslate_pro_imageview, 48);
    sViewsWithIds.put(R.id.use_itranslate_pro_textview, 49);
    sViewsWithIds.put(R.id.email_support_imageview, 50);
    sViewsWithIds.put(R.id.email_support_textview, 51);
    sViewsWithIds.put(R.id.faqs_imageview, 52);
    sViewsWithIds.put(R.id.faqs_textview, 53);
    sViewsWithIds.put(R.id.share_app_imageview, 54);
    sViewsWithIds.put(R.id.share_app_textview, 55);
    sViewsWithIds.put(R.id.terms_privacy_imageview, 56);
    sViewsWithIds.put(R.id.terms_privacy_textview, 57);
    sViewsWithIds.put(R.id.open_source_libraries_imageview, 58);
    sViewsWithIds.put(R.id.open_source_libraries_textview, 59);
    sViewsWithIds.put(R.id.about_imageview, 60);
    sViewsWithIds.put(R.id.about_textview, 61);
  }

  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  private final LinearLayout socialIconsContainer;

  /**
   * Eleven row listeners, each built in the constructor with the id that handleClick switches on.
   * They are final, and executeBindings attaches them only on a full invalidate.
   */
  @NonNull
  private final View.OnClickListener faqsClickListener;
@NonNull
  private final View.OnClickListener feedbackClickListener;
@NonNull
  private final View.OnClickListener languagesClickListener;
@NonNull
  private final View.OnClickListener proClickListener;
@NonNull
  private final View.OnClickListener shareClickListener;
@NonNull
  private final View.OnClickListener websiteClickListener;
@NonNull
  private final View.OnClickListener supportClickListener;
@NonNull
  private final View.OnClickListener privacyClickListener;
@NonNull
  private final View.OnClickListener librariesClickListener;
@NonNull
  private final View.OnClickListener backClickListener;
@NonNull
  private final View.OnClickListener accountClickListener;





  /**
   * mapBindings walks the inflated view tree and fills a 62-slot array with views and included
   * bindings, which the private constructor then casts into typed fields.
   */
  public SettingsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
  }
  /**
   * Passes 10 as the number of observed local fields, matching localFieldId 0 to 9 in
   * onFieldChange. Each bindings[i] cast must match the object in slot i, or construction fails
   * with ClassCastException.
   */
  private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 10
        , (android.widget.ImageView) bindings[60]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[61]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.ImageView) bindings[42]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[43]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.ImageView) bindings[50]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[51]
        , (android.widget.ImageView) bindings[52]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[53]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (androidx.cardview.widget.CardView) bindings[4]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.TextView) bindings[20]
        , (androidx.cardview.widget.CardView) bindings[44]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[45]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (android.widget.LinearLayout) bindings[34]
        , (android.view.View) bindings[25]
        , (android.widget.ImageView) bindings[40]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[41]
        , (android.widget.TextView) bindings[47]
        , (androidx.cardview.widget.CardView) bindings[11]
        , (android.widget.LinearLayout) bindings[46]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.TextView) bindings[39]
        , (android.widget.FrameLayout) bindings[36]
        , (android.widget.ImageView) bindings[58]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[59]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageView) bindings[54]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[55]
        , (at.nk.tools.iTranslate.binding.SettingsCellViewModel) bindings[24]
        , (at.nk.tools.iTranslate.binding.SettingsScreenBinding) bindings[22]
        , (at.nk.tools.iTranslate.binding.SettingsScreenBinding) bindings[23]
        , (android.widget.ImageView) bindings[56]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[57]
        , (ToolbarBinding) bindings[21]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[27]
        , (android.widget.ImageView) bindings[48]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[49]
        , (android.widget.ImageView) bindings[31]
        );
    // Clears the tags that mapBindings used to find each bound view.
    this.websiteRow.setTag(null);
    this.supportRow.setTag(null);
    this.proRow.setTag(null);
    this.faqsRow.setTag(null);
    this.offlineSectionOne.setTag(null);
    this.backRow.setTag(null);
    this.upgradeBanner.setTag(null);
    this.offlineModeTitle.setTag(null);
    this.advancedSettingsRow.setTag(null);
    this.offlineSectionTwo.setTag(null);
    this.manageSubscriptionsRow.setTag(null);
    this.offlineSectionThree.setTag(null);
    this.shareRow.setTag(null);
    this.accountRow.setTag(null);
    this.librariesRow.setTag(null);
    this.feedbackRow.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.socialIconsContainer = (android.widget.LinearLayout) bindings[1];
    this.socialIconsContainer.setTag(null);
    // Registers the included bindings as children of this binding, so their rebinds run as part of
    // this binding's pass.
    setContainedBinding(this.languageSettingsSection);
    setContainedBinding(this.socialMediaIcons);
    setContainedBinding(this.accountSettingsSection);
    this.privacyRow.setTag(null);
    setContainedBinding(this.toolbarInclude);
    this.countBadge.setTag(null);
    this.languagesRow.setTag(null);
    // Stores this binding on the root view so the binding can be looked up from it.
    setRootTag(root);
    // listeners
    this.faqsClickListener = new ClickListener(this, 6);
    this.feedbackClickListener = new ClickListener(this, 7);
    this.languagesClickListener = new ClickListener(this, 4);
    this.proClickListener = new ClickListener(this, 5);
    this.shareClickListener = new ClickListener(this, 2);
    this.websiteClickListener = new ClickListener(this, 10);
    this.supportClickListener = new ClickListener(this, 3);
    this.privacyClickListener = new ClickListener(this, 8);
    this.librariesClickListener = new ClickListener(this, 11);
    this.backClickListener = new ClickListener(this, 1);
    this.accountClickListener = new ClickListener(this, 9);
    // Marks everything dirty and schedules the first bind, which is also the pass that attaches
    // all the row click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigns instead of ORing: every mask tested in executeBindings includes 0x1000, so any
    // pending partial bits become redundant.
    synchronized(this) {
      dirtyFlags = 0x1000L;
    }
    // The included bindings are invalidated as well, since executeBindings only runs
    // executeBindingsOn for them and does not mark them dirty itself.
    toolbarInclude.invalidateAll();
    socialMediaIcons.invalidateAll();
    accountSettingsSection.invalidateAll();
    languageSettingsSection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks this binding's own bits first, then each included binding; pending work in any of
    // them counts as pending here.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarInclude.hasPendingBindings()) {
      return true;
    }
    if (socialMediaIcons.hasPendingBindings()) {
      return true;
    }
    if (accountSettingsSection.hasPendingBindings()) {
      return true;
    }
    if (languageSettingsSection.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only ids 5 and 31 are accepted. Any other id returns false and leaves the state unchanged.
    boolean variableSet = true;
    if (5 == variableId) {
      setSettingsAccount((SettingsActions) variable);
    }
    else if (31 == variableId) {
      setSettingsLanguage((SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSettingsAccount(@Nullable SettingsActions settingsAccount) {
    // Bit 0x400 is tested only by the 0x1400 mask, so a new actions object just updates the
    // language section's account variable. Clicks read mSettingsAccount directly when they happen.
    this.mSettingsAccount = settingsAccount;
    synchronized(this) {
      dirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setSettingsLanguage(@Nullable SettingsViewModel settingsLanguage) {
    // Bit 0x800 is in every mask except 0x1000 and 0x1400. Replacing the view model therefore
    // re-reads all of its LiveData and re-registers observers on the new instances.
    this.mSettingsLanguage = settingsLanguage;
    synchronized(this) {
      dirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Included bindings get the same owner so their LiveData observers follow the same lifecycle
    // as this one's.
    super.setLifecycleOwner(lifecycleOwner);
    toolbarInclude.setLifecycleOwner(lifecycleOwner);
    socialMediaIcons.setLifecycleOwner(lifecycleOwner);
    accountSettingsSection.setLifecycleOwner(lifecycleOwner);
    languageSettingsSection.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration (0, 2, 3, 5, 7 and 9 here) or
    // to an included binding, and each handler sets bit 1 << localFieldId. For example, slot 7
    // sets 0x80. An unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onToggleChanged((at.nk.tools.iTranslate.binding.SettingsScreenBinding) object, fieldId);
      case 2 :
        return onVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onToggleStateChanged((at.nk.tools.iTranslate.binding.SettingsScreenBinding) object, fieldId);
      case 5 :
        return onSwitchChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 6 :
        return onToolbarChanged((ToolbarBinding) object, fieldId);
      case 7 :
        return onCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 8 :
        return onSettingsCellChanged((at.nk.tools.iTranslate.binding.SettingsCellViewModel) object, fieldId);
      case 9 :
        return onLabelChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * Only a fieldId of 0 sets the bit and reports a change; any other property id returns false, so
   * no rebind follows from it. The handlers below follow the same rule.
   */
  private boolean onTitleChanged(LiveData<String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onToggleChanged(SettingsScreenBinding Toggle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onVisibilityChanged(LiveData<Boolean> Visibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnabledChanged(androidx.lifecycle.LiveData<Boolean> Enabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onToggleStateChanged(SettingsScreenBinding ToggleState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onSwitchChanged(LiveData<Boolean> Switch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onCountChanged(LiveData<Integer> Count, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onSettingsCellChanged(SettingsCellViewModel SettingsCell, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onLabelChanged(LiveData<Integer> Label, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void handleClick(int sourceId, View callbackArg) {
    switch (sourceId) {
      case 1: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onUpgradeClicked();
        }
        break;
      }
      case 2: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onOfflineModeClicked();
        }
        break;
      }
      case 3: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onAdvancedSettingsClicked();
        }
        break;
      }
      case 4: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onUseProClicked();
        }
        break;
      }
      case 5: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onEmailSupportClicked();
        }
        break;
      }
      case 6: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          // The URL is read from string resources at click time, through the clicked row's
          // Resources; case 10 does the same for the website row.
          settingsAccount.openUrl(this.faqsRow.getResources().getString(R.string.link_itranslate_faqs));
        }
        break;
      }
      case 7: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onShareAppClicked();
        }
        break;
      }
      case 8: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onTermsPrivacyClicked();
        }
        break;
      }
      case 9: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onOpenSourceLibrariesClicked();
        }
        break;
      }
      case 10: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.openUrl(this.websiteRow.getResources().getString(R.string.https_www_itranslate_com));
        }
        break;
      }
      case 11: {
        SettingsActions settingsAccount = mSettingsAccount;
        if (settingsAccount != null) {
          settingsAccount.onUpgradeLinkClicked();
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the bits under the lock, so a change reported during binding sets fresh
    // bits and schedules another pass instead of being lost.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SettingsActions settingsAccount = mSettingsAccount;
    SettingsViewModel settingsLanguage = mSettingsLanguage;
    int offlineModeVisibility;
    boolean visible;
    boolean countBadgeVisible;
    android.view.View.OnClickListener settingsPageClickListener;
    boolean proBoolean;
    java.lang.String pagesInt;
    java.lang.String title;
    int manageSubscriptionsVisibility;

    // 0x1aad covers every bit that feeds a value computed here. When only 0x400 is set, the else
    // branch gives defaults that no later block reads, since only the 0x1400 block fires and it
    // uses settingsAccount.
    if ((dirtyFlags & 0x1aadL) != 0) {
      if ((dirtyFlags & 0x1801L) != 0) {
        androidx.lifecycle.LiveData<java.lang.String> title1 = null;
        if (settingsLanguage != null) {
          title1 = settingsLanguage.getOfflineTitle();
        }
        // Re-registers slot 0 on whichever LiveData the model returns now, or clears it when that
        // is null, so later title changes come back through onTitleChanged.
        updateLiveDataRegistration(0, title1);
        if (title1 != null) {
          title = title1.getValue();
        } else {
          title = null;
        }
      } else {
        title = null;
      }
      long offlineModeDirty = dirtyFlags & 0x1804L;
      if (offlineModeDirty != 0) {
        androidx.lifecycle.LiveData<java.lang.Boolean> offlineMode1 = null;
        if (settingsLanguage != null) {
          offlineMode1 = settingsLanguage.getOfflineMode();
        }
        updateLiveDataRegistration(2, offlineMode1);
        // safeUnbox turns a missing model or a null value into false. So with no model,
        // offlineModeVisibility is 0 and visible is true.
        boolean offlineModeBoolean01 = ViewDataBinding.safeUnbox(offlineMode1 != null ? offlineMode1.getValue() : null);
        if (offlineModeDirty != 0) {
          if (offlineModeBoolean01) {
            dirtyFlags |= 0x4000L;
          }
          else {
            dirtyFlags |= 0x2000L;
          }
        }
        // 8 and 0 are View.GONE and View.VISIBLE. With offline mode true, the language section
        // root is set to GONE and visible is false for the four offline views; with it false, both
        // are reversed.
        offlineModeVisibility = offlineModeBoolean01 ? 8 : 0;
        visible = !offlineModeBoolean01;
      } else {
        offlineModeVisibility = 0;
        visible = false;
      }
      if ((dirtyFlags & 0x1808L) != 0) {
        androidx.lifecycle.LiveData<java.lang.Boolean> offlineModeFlag = null;
        if (settingsLanguage != null) {
          offlineModeFlag = settingsLanguage.getCountBadgeVisible();
        }
        updateLiveDataRegistration(3, offlineModeFlag);
        countBadgeVisible = ViewDataBinding.safeUnbox(offlineModeFlag != null ? offlineModeFlag.getValue() : null);
      } else {
        countBadgeVisible = false;
      }
      // The listener is only built for a non-null model. Without one, the manage subscriptions row
      // is given a null listener.
      if ((dirtyFlags & 0x1800L) != 0 && settingsLanguage != null) {
        // reuses one listener instance that forwards to settingsLanguage::onManageSubscriptionsClicked
        settingsClickHandler = (settingsClickHandler == null) ? new SettingsClickListener() : settingsClickHandler;
        settingsPageClickListener = settingsClickHandler.withViewModel(settingsLanguage);
      } else {
        settingsPageClickListener = null;
      }
      if ((dirtyFlags & 0x1820L) != 0) {
        androidx.lifecycle.LiveData<java.lang.Boolean> pro1 = null;
        if (settingsLanguage != null) {
          pro1 = settingsLanguage.getPro();
        }
        updateLiveDataRegistration(5, pro1);
        // The value is negated: proBoolean is true when getPro holds false or null, and it drives
        // the upgrade banner, the libraries row and the languages row.
        proBoolean = !ViewDataBinding.safeUnbox(pro1 != null ? pro1.getValue() : null);
      } else {
        proBoolean = false;
      }
      if ((dirtyFlags & 0x1880L) != 0) {
        androidx.lifecycle.LiveData<java.lang.Integer> visibility = null;
        if (settingsLanguage != null) {
          visibility = settingsLanguage.getOfflineModeFlag();
        }
        updateLiveDataRegistration(7, visibility);
        // A null model or value gives 0, which setVisibility treats as View.VISIBLE.
        manageSubscriptionsVisibility = ViewDataBinding.safeUnbox(visibility != null ? visibility.getValue() : null);
      } else {
        manageSubscriptionsVisibility = 0;
      }
      if ((dirtyFlags & 0x1a00L) != 0) {
        androidx.lifecycle.LiveData<java.lang.Integer> offlinePackUpdates2 = null;
        if (settingsLanguage != null) {
          offlinePackUpdates2 = settingsLanguage.getOfflinePackUpdates();
        }
        updateLiveDataRegistration(9, offlinePackUpdates2);
        // Example: a value of 3 becomes "3", while a missing model or a null value becomes "0".
        pagesInt = java.lang.Integer.toString(ViewDataBinding.safeUnbox(offlinePackUpdates2 != null ? offlinePackUpdates2.getValue() : null));
      } else {
        pagesInt = null;
      }
    } else {
      manageSubscriptionsVisibility = 0;
      offlineModeVisibility = 0;
      visible = false;
      countBadgeVisible = false;
      title = null;
      pagesInt = null;
      proBoolean = false;
      settingsPageClickListener = null;
    }

    // The listener objects are final, so they only need attaching on a full invalidate.
    if ((dirtyFlags & 0x1000L) != 0) {
      this.websiteRow.setOnClickListener(this.websiteClickListener);
      this.supportRow.setOnClickListener(this.supportClickListener);
      this.proRow.setOnClickListener(this.proClickListener);
      this.faqsRow.setOnClickListener(this.faqsClickListener);
      this.backRow.setOnClickListener(this.backClickListener);
      this.shareRow.setOnClickListener(this.shareClickListener);
      this.accountRow.setOnClickListener(this.accountClickListener);
      this.librariesRow.setOnClickListener(this.librariesClickListener);
      this.feedbackRow.setOnClickListener(this.feedbackClickListener);
      this.privacyRow.setOnClickListener(this.privacyClickListener);
      this.languagesRow.setOnClickListener(this.languagesClickListener);
    }
    if ((dirtyFlags & 0x1804L) != 0) {
      ViewBindings.setVisible(this.offlineSectionOne, visible);
      ViewBindings.setVisible(this.offlineModeTitle, visible);
      ViewBindings.setVisible(this.offlineSectionTwo, visible);
      ViewBindings.setVisible(this.offlineSectionThree, visible);
      // The language section root gets a raw View visibility constant rather than going through
      // ViewBindings.setVisible.
      this.languageSettingsSection.getRoot().setVisibility(offlineModeVisibility);
    }
    if ((dirtyFlags & 0x1820L) != 0) {
      ViewBindings.setVisible(this.upgradeBanner, proBoolean);
      ViewBindings.setVisible(this.librariesRow, proBoolean);
      ViewBindings.setVisible(this.languagesRow, proBoolean);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
      TextViewBindingAdapter.setText(this.offlineModeTitle, title);
    }
    // A new view model is handed to the included bindings here, and their executeBindingsOn calls
    // at the end apply it in the same pass.
    if ((dirtyFlags & 0x1800L) != 0) {
      this.manageSubscriptionsRow.setOnClickListener(settingsPageClickListener);
      this.languageSettingsSection.setSettingsLanguage(settingsLanguage);
      this.socialMediaIcons.setSettings(settingsLanguage);
      this.accountSettingsSection.setSettings(settingsLanguage);
    }
    if ((dirtyFlags & 0x1880L) != 0) {
      this.manageSubscriptionsRow.setVisibility(manageSubscriptionsVisibility);
    }
    // Only an actions change or a full invalidate reaches this block; the view model bit is not
    // part of its mask.
    if ((dirtyFlags & 0x1400L) != 0) {
      this.languageSettingsSection.setSettingsAccount(settingsAccount);
    }
    if ((dirtyFlags & 0x1a00L) != 0) {
      TextViewBindingAdapter.setText(this.countBadge, pagesInt);
    }
    if ((dirtyFlags & 0x1808L) != 0) {
      ViewBindings.setVisible(this.countBadge, countBadgeVisible);
    }
    // Included bindings run last, after receiving any new variables above.
    executeBindingsOn(toolbarInclude);
    executeBindingsOn(socialMediaIcons);
    executeBindingsOn(accountSettingsSection);
    executeBindingsOn(languageSettingsSection);
  }
  // Listener Stub Implementations
  public static class SettingsClickListener implements android.view.View.OnClickListener{
    private SettingsViewModel value;
    public SettingsClickListener withViewModel(SettingsViewModel value) {
        this.value = value;
        return (value == null) ? null : this;
        
    }

    @Override
    public void onClick(android.view.View arg0) { 
        this.value.onManageSubscriptionsClicked(arg0);
    }
}
}
