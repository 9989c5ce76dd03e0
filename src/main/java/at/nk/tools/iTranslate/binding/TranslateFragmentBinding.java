/*
 * Binds a FrameLayout-rooted layout with six included sub-layouts to two variables: a
 * VisibilityState (variable 32), observed as a whole and per property, and a
 * TranslationResultViewModel (variable 31), whose two integer LiveData are observed. Every change
 * sets a bit in mDirtyFlags. executeBindings clears those bits, applies the state's visibilities
 * to tagged views, hands both variables to included bindings and then runs each included binding's
 * own pass. invalidateAll, hasPendingBindings and setLifecycleOwner all fan out to the six
 * included bindings, so the tree behaves as one binding.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.airbnb.lottie.LottieAnimationView;
import com.privelio.itranslate.app.translation.TranslationResultViewModel;
import com.privelio.itranslate.app.translation.VisibilityState;
import com.privelio.itranslate.app.views.SMInputView;
import com.privelio.itranslate.app.views.SMScrollView;
import com.privelio.itranslate.app.views.TintableImageButton;

public class TranslateFragmentBinding
  extends HomeContentBinding
{
  /**
   * 54 slots: 0 is the root, 1–8 are tagged views, 15–20 are the included layouts' bindings, and
   * 9–14 and 21–53 are views found by id.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(54);
  private static final SparseIntArray sViewsWithIds;
  private final FrameLayout fakeFrame;
  private final LinearLayout bottomLinear;
  private final RelativeLayout upperRelative;
  private final RelativeLayout lowerRelative;
  // The tagged views of slots 1, 6, 7 and 8 whose visibility the state drives: the footer row
  // follows the title, the meanings card the subtitle, the conjugations card the badge.
  private final View bannerView;
  private final View headerView;
  private final View subtitleView;
  private final View badgeView;
  /**
   * Bits: 0x1 the did-you-mean LiveData, 0x2–0x40 the handlers for local fields 1–6, and 0x80 the
   * state object replaced or changed as a whole. 0x100 is the lower-container LiveData and 0x200 a
   * new view model. 0x400, 0x800 and 0x1000 are the state's properties 4, 18 and 6, and 0x2000 is
   * a full rebind.
   */
  private long mDirtyFlags = -1L;
  
  static
  {
    // Each call names a parent slot whose layout holds includes, then the include tags, the slots
    // their bindings fill and their layouts. Slot 0 gets 19 and 20, slot 2 gets 15, slot 3 gets 17
    // and 18, and slot 5 gets 16.
    sIncludes.setIncludes(0, new String[] { "view_snackbar", "view_offlinemode_switchbar" }, new int[] { 19, 20 }, new int[] { R.layout.view_snackbar, R.layout.view_offlinemode_switchbar });
    sIncludes.setIncludes(2, new String[] { "view_translation_widget_actions" }, new int[] { 15 }, new int[] { R.layout.view_translation_widget_actions });
    sIncludes.setIncludes(3, new String[] { "view_didyoumean_wronglanguage", "view_itranslatepro_card" }, new int[] { 17, 18 }, new int[] { R.layout.view_didyoumean_wronglanguage, R.layout.view_itranslatepro_card });
    sIncludes.setIncludes(5, new String[] { "view_translation_widget_actions" }, new int[] { 16 }, new int[] { R.layout.view_translation_widget_actions });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.input_view_text_input_container, 9);
    sViewsWithIds.put(R.id.fake_upper_text_input_container, 10);
    sViewsWithIds.put(R.id.fake_lower_text_input_container, 11);
    sViewsWithIds.put(R.id.banner_no_internet_connection, 12);
    sViewsWithIds.put(R.id.upper_text_input_container, 13);
    sViewsWithIds.put(R.id.lower_text_input_container, 14);
    sViewsWithIds.put(R.id.background, 21);
    sViewsWithIds.put(R.id.background_cancel_layout, 22);
    sViewsWithIds.put(R.id.input_container_cardview, 23);
    sViewsWithIds.put(R.id.input_view_divider_top, 24);
    sViewsWithIds.put(R.id.completions_list_view, 25);
    sViewsWithIds.put(R.id.bottom_toolbar_cardview, 26);
    sViewsWithIds.put(R.id.bottom_toolbar_linearlayout, 27);
    sViewsWithIds.put(R.id.clear_button, 28);
    sViewsWithIds.put(R.id.translate_button, 29);
    sViewsWithIds.put(R.id.fake_input_container_cardview, 30);
    sViewsWithIds.put(R.id.fake_main_view_divider_top, 31);
    sViewsWithIds.put(R.id.fake_switch_languages_button, 32);
    sViewsWithIds.put(R.id.main_coordinator_layout, 33);
    sViewsWithIds.put(R.id.main_content_scroll_view, 34);
    sViewsWithIds.put(R.id.translation_widget_cardview, 35);
    sViewsWithIds.put(R.id.main_view_divider_top, 36);
    sViewsWithIds.put(R.id.switch_languages_button, 37);
    sViewsWithIds.put(R.id.translation_rating_relativelayout, 38);
    sViewsWithIds.put(R.id.translation_rating_textview, 39);
    sViewsWithIds.put(R.id.thumbs_up_imageview, 40);
    sViewsWithIds.put(R.id.thumbs_up_animationview, 41);
    sViewsWithIds.put(R.id.thumbs_down_imageview, 42);
    sViewsWithIds.put(R.id.thumbs_down_animationview, 43);
    sViewsWithIds.put(R.id.attribution_linearlayout, 44);
    sViewsWithIds.put(R.id.attribution_button, 45);
    sViewsWithIds.put(R.id.attribution_button_click_area, 46);
    sViewsWithIds.put(R.id.wrong_button, 47);
    sViewsWithIds.put(R.id.translation_meanings_linearlayout, 48);
    sViewsWithIds.put(R.id.conjugations_header_linearlayout, 49);
    sViewsWithIds.put(R.id.conjugations_dictionary_imageview, 50);
    sViewsWithIds.put(R.id.conjugations_header_textview, 51);
    sViewsWithIds.put(R.id.verb_conjugations_linearlayout, 52);
    sViewsWithIds.put(R.id.scrollview_bottom_padding_view, 53);
  }
  
  public TranslateFragmentBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
  }
  
  private TranslateFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 9 is the count of local observable slots, 0–8, dispatched in onFieldChange.
    super(bindingComponent, root, 9, (RelativeLayout)bindings[6], (ImageButton)bindings[45], (View)bindings[46], (LinearLayout)bindings[44], (FrameLayout)bindings[21], (FrameLayout)bindings[22], (View)bindings[12], (CardView)bindings[26], (LinearLayout)bindings[27], (Button)bindings[28], (ListView)bindings[25], (ImageView)bindings[50], (LinearLayout)bindings[49], (TextView)bindings[51], (DidYouMeanBinding)bindings[17], (CardView)bindings[30], (SMInputView)bindings[11], (LinearLayout)bindings[31], (TintableImageButton)bindings[32], (TintableButtonsBinding)bindings[15], (SMInputView)bindings[10], (CardView)bindings[23], (View)bindings[24], (SMInputView)bindings[9], (SwitchCardBinding)bindings[18], (SMInputView)bindings[14], (SMScrollView)bindings[34], (CoordinatorLayout)bindings[33], (FrameLayout)bindings[0], (LinearLayout)bindings[36], (NotificationSwitchBinding)bindings[20], (View)bindings[53], (ListItemBinding)bindings[19], (TintableImageButton)bindings[37], (LottieAnimationView)bindings[43], (ImageView)bindings[42], (LottieAnimationView)bindings[41], (ImageView)bindings[40], (LinearLayout)bindings[1], (Button)bindings[29], (CardView)bindings[7], (LinearLayout)bindings[48], (RelativeLayout)bindings[38], (TextView)bindings[39], (TintableButtonsBinding)bindings[16], (CardView)bindings[35], (SMInputView)bindings[13], (CardView)bindings[8], (LinearLayout)bindings[52], (Button)bindings[47]);
    this.bannerView = (View)bindings[1];
    this.headerView = (View)bindings[6];
    this.subtitleView = (View)bindings[7];
    this.badgeView = (View)bindings[8];
    this.headerView.setTag(null);
    // Linking an included binding to this one routes that binding's rebind requests through this
    // binding. This binding's pass then runs it with executeBindingsOn.
    setContainedBinding(this.snackbar);
    setContainedBinding(this.fakeTranslationWidget);
    setContainedBinding(this.itranslateproCardview);
    this.verbConjugationsLinearlayout.setTag(null);
    this.fakeFrame = ((FrameLayout)bindings[2]);
    this.fakeFrame.setTag(null);
    this.bottomLinear = ((LinearLayout)bindings[3]);
    this.bottomLinear.setTag(null);
    this.upperRelative = ((RelativeLayout)bindings[4]);
    this.upperRelative.setTag(null);
    this.lowerRelative = ((RelativeLayout)bindings[5]);
    this.lowerRelative.setTag(null);
    setContainedBinding(this.offlinemodeSwitchbar);
    setContainedBinding(this.didyoumeanWronglanguageView);
    this.bannerView.setTag(null);
    this.subtitleView.setTag(null);
    setContainedBinding(this.translationWidget);
    this.badgeView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Each handler below is reached from onFieldChange for one local field and returns true to
   * request a rebind after setting its bit. No executeBindings mask tests bits 0x2–0x40, so these
   * only schedule a pass, in which every included binding runs.
   */
  private boolean onDidYouMeanChanged(DidYouMeanBinding binding, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x8;
        return true;
      }
    }
    return false;
  }
  
  private boolean onPrimaryActionsChanged(TintableButtonsBinding binding, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x20;
        return true;
      }
    }
    return false;
  }
  
  private boolean onProCardChanged(SwitchCardBinding binding, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x10;
        return true;
      }
    }
    return false;
  }
  
  private boolean onOfflineBarChanged(NotificationSwitchBinding binding, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 4;
        return true;
      }
    }
    return false;
  }
  
  private boolean onSnackbarChanged(ListItemBinding binding, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 2;
        return true;
      }
    }
    return false;
  }
  
  private boolean onSecondaryActionsChanged(TintableButtonsBinding binding, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x40;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 8 holds the LiveData from getDividerBottomVisibility. Its bit 0x100 matches only
   * masks 0x2301 and 0x2300, so only the lower text input container is recomputed.
   */
  private boolean onSubtitleVisibilityChanged(androidx.lifecycle.LiveData<Integer> liveData, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x100;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Local field 0 holds getDidYouMeanVisibility. Its bit 0x1 reaches only the did-you-mean
   * include's root visibility, through mask 0x2201.
   */
  private boolean onProgressChanged(androidx.lifecycle.LiveData<Integer> liveData, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  
  /**
   * The state object reports its property ids as fieldId: 0 for a wholesale change, and 4, 18 and
   * 6 for the properties read below as title, subtitle and badge visibility. Other ids are
   * ignored. For example, fieldId 18 sets 0x800, which among the per-view masks matches only the
   * subtitle mask 0x2880.
   */
  private boolean onLanguageSelectionChanged(VisibilityState state, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x80;
        return true;
      }
    }
    if (fieldId == 4)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x400;
        return true;
      }
    }
    if (fieldId == 18)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x800;
        return true;
      }
    }
    if (fieldId == 6)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1000;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void setPurchaseViewModel(TranslationResultViewModel purchaseViewModel)
  {
    // Only bit 0x200 is set. This object itself is not registered; its two LiveData are registered
    // in executeBindings.
    this.purchaseViewModel = purchaseViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x200;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }
  
  @Override
  public void setSubscriptionViewModel(VisibilityState subscriptionViewModel)
  {
    // Registering under local field 7 before the assignment moves observation from the old state
    // object to the new one. Its property changes then arrive in onLanguageSelectionChanged.
    updateRegistration(7, subscriptionViewModel);
    this.subscriptionViewModel = subscriptionViewModel;
    synchronized (this)
    {
      // 0x80 is part of every state-driven mask and of 0x2080. A new state therefore refreshes all
      // three visibilities and is passed to the three includes.
      this.mDirtyFlags |= 0x80;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Copying and clearing under the lock means a change made during the pass sets a fresh bit
      // and schedules another pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VisibilityState subscriptionViewModel = this.subscriptionViewModel;
    TranslationResultViewModel purchaseViewModel = this.purchaseViewModel;
    int dividerBottomVisibility = 0;
    int subtitleVisibility;
    int headerVisibility;
    int badgeVisibility;
    // 0x3C80 is the union of the title, subtitle and badge masks. Each property is read only when
    // its own bit, 0x80 or 0x2000 is set; otherwise it stays 0 and its setVisibility below is
    // skipped by the same mask. For example, a property-18 change (0x800) reads only the subtitle,
    // because 0x2480 & 0x800 is 0.
    if ((0x3C80L & dirtyFlags) != 0L)
    {
      // With no state object every visibility falls back to 0, VISIBLE.
      subtitleVisibility = (dirtyFlags & 0x2880L) != 0L && subscriptionViewModel != null ? subscriptionViewModel.getSubtitleVisibility() : 0;
      headerVisibility = (dirtyFlags & 0x2480L) != 0L && subscriptionViewModel != null ? subscriptionViewModel.getTitleVisibility() : 0;
      if ((dirtyFlags & 0x3080L) != 0L && subscriptionViewModel != null) {
        badgeVisibility = subscriptionViewModel.getBadgeVisibility();
      } else {
        badgeVisibility = 0;
      }
    }
    else
    {
      subtitleVisibility = 0;
      headerVisibility = 0;
      badgeVisibility = 0;
    }
    int didYouMeanVisibility;
    if ((dirtyFlags & 0x2301L) != 0L)
    {
      if ((dirtyFlags & 0x2201L) != 0L)
      {
        LiveData didYouMeanVisibilityData;
        if (purchaseViewModel != null) {
          didYouMeanVisibilityData = purchaseViewModel.getDidYouMeanVisibility();
        } else {
          didYouMeanVisibilityData = null;
        }
        // Registering again on each pass follows the current view model's LiveData, and null drops
        // the earlier registration. safeUnbox turns a null value into 0, VISIBLE.
        updateLiveDataRegistration(0, didYouMeanVisibilityData);
        didYouMeanVisibility = ViewDataBinding.safeUnbox(didYouMeanVisibilityData != null ? (Integer)didYouMeanVisibilityData.getValue() : null);
      }
      else
      {
        didYouMeanVisibility = 0;
      }
      if ((dirtyFlags & 0x2300L) != 0L)
      {
        LiveData dividerBottomVisibilityData;
        if (purchaseViewModel != null) {
          dividerBottomVisibilityData = purchaseViewModel.getDividerBottomVisibility();
        } else {
          dividerBottomVisibilityData = null;
        }
        // Registered as local field 8, so changes return through onSubtitleVisibilityChanged as
        // bit 0x100.
        updateLiveDataRegistration(8, dividerBottomVisibilityData);
        dividerBottomVisibility = ViewDataBinding.safeUnbox(dividerBottomVisibilityData != null ? (Integer)dividerBottomVisibilityData.getValue() : null);
      }
    }
    else
    {
      didYouMeanVisibility = 0;
    }
    if ((dirtyFlags & 0x2480L) != 0L) {
      this.headerView.setVisibility(headerVisibility);
    }
    if ((dirtyFlags & 0x2300L) != 0L) {
      this.lowerTextInputContainer.setVisibility(dividerBottomVisibility);
    }
    if ((0x2080L & dirtyFlags) != 0L)
    {
      // This only sets variables on the includes. They apply them when executeBindingsOn runs them
      // at the end of this pass.
      this.didyoumeanWronglanguageView.setSuggestion(subscriptionViewModel);
      this.itranslateproCardview.setPrimaryModel(subscriptionViewModel);
      this.offlinemodeSwitchbar.setViewModel(subscriptionViewModel);
    }
    if ((0x2200L & dirtyFlags) != 0L) {
      this.itranslateproCardview.setSecondaryModel(purchaseViewModel);
    }
    if ((dirtyFlags & 0x2201L) != 0L) {
      this.didyoumeanWronglanguageView.getRoot().setVisibility(didYouMeanVisibility);
    }
    // The snackbar's texts are fixed resources, so they are set only on a full rebind.
    if ((dirtyFlags & 0x2000L) != 0L)
    {
      this.snackbar.setExpanded(true);
      this.snackbar.setDescription(getRoot().getResources().getString(R.string.updates_for_offline_languages_available));
      this.snackbar.setTitle(getRoot().getResources().getString(R.string.update_all));
    }
    if ((dirtyFlags & 0x2880L) != 0L) {
      this.subtitleView.setVisibility(subtitleVisibility);
    }
    if ((dirtyFlags & 0x3080L) != 0L) {
      this.badgeView.setVisibility(badgeVisibility);
    }
    // The includes run last, after this pass has assigned their variables, so they bind those
    // values in the same pass. They run on every pass whatever bits were set.
    ViewDataBinding.executeBindingsOn(this.fakeTranslationWidget);
    ViewDataBinding.executeBindingsOn(this.translationWidget);
    ViewDataBinding.executeBindingsOn(this.snackbar);
    ViewDataBinding.executeBindingsOn(this.itranslateproCardview);
    ViewDataBinding.executeBindingsOn(this.didyoumeanWronglanguageView);
    ViewDataBinding.executeBindingsOn(this.offlinemodeSwitchbar);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // Own flags are checked under the lock, and the lock is released before each include is asked.
    // A pending change in any include counts as pending here.
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.fakeTranslationWidget.hasPendingBindings()) {
      return true;
    }
    if (this.translationWidget.hasPendingBindings()) {
      return true;
    }
    if (this.snackbar.hasPendingBindings()) {
      return true;
    }
    if (this.itranslateproCardview.hasPendingBindings()) {
      return true;
    }
    if (this.didyoumeanWronglanguageView.hasPendingBindings()) {
      return true;
    }
    if (this.offlinemodeSwitchbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // All bits are replaced with 0x2000, which every mask in executeBindings contains. Each
      // include is then invalidated, so the whole tree recomputes on the next pass.
      this.mDirtyFlags = 8192L;
    }
    this.fakeTranslationWidget.invalidateAll();
    this.translationWidget.invalidateAll();
    this.snackbar.invalidateAll();
    this.itranslateproCardview.invalidateAll();
    this.didyoumeanWronglanguageView.invalidateAll();
    this.offlinemodeSwitchbar.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Local fields 0 and 8 are the view model's LiveData and 7 is the state object. Fields 1–6 go
    // to handlers typed for the included bindings.
    switch (localFieldId)
    {
    default: 
      return false;
    case 8: 
      return onSubtitleVisibilityChanged((androidx.lifecycle.LiveData)object, fieldId);
    case 7: 
      return onLanguageSelectionChanged((VisibilityState)object, fieldId);
    case 6: 
      return onSecondaryActionsChanged((TintableButtonsBinding)object, fieldId);
    case 5: 
      return onPrimaryActionsChanged((TintableButtonsBinding)object, fieldId);
    case 4: 
      return onProCardChanged((SwitchCardBinding)object, fieldId);
    case 3: 
      return onDidYouMeanChanged((DidYouMeanBinding)object, fieldId);
    case 2: 
      return onOfflineBarChanged((NotificationSwitchBinding)object, fieldId);
    case 1: 
      return onSnackbarChanged((ListItemBinding)object, fieldId);
    case 0: 
      return onProgressChanged((androidx.lifecycle.LiveData)object, fieldId);
    }
  }
  
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
  {
    // Passed on to every include so that LiveData observed inside them follow the same lifecycle
    // as this binding's own.
    super.setLifecycleOwner(lifecycleOwner);
    this.fakeTranslationWidget.setLifecycleOwner(lifecycleOwner);
    this.translationWidget.setLifecycleOwner(lifecycleOwner);
    this.snackbar.setLifecycleOwner(lifecycleOwner);
    this.itranslateproCardview.setLifecycleOwner(lifecycleOwner);
    this.didyoumeanWronglanguageView.setLifecycleOwner(lifecycleOwner);
    this.offlinemodeSwitchbar.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // 32 selects the state object and 31 the view model. Any other id returns false without
    // touching either.
    if (32 == variableId)
    {
      setSubscriptionViewModel((VisibilityState)variable);
    }
    else
    {
      if (31 != variableId) {
        return false;
      }
      setPurchaseViewModel((TranslationResultViewModel)variable);
    }
    return true;
  }
}
