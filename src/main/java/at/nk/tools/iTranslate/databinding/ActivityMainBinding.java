/*
 * Binds the main screen layout: the constructor maps the inflated view tree into typed view fields
 * and five included sub-layout bindings, then schedules a first pass. A visibility view model, set
 * through setViewModel or setVariable, is observed in slot 4. Its property changes, and changes in
 * the included bindings, arrive through onFieldChange, which sets bits in mDirtyFlags.
 * executeBindings later takes and clears those bits and calls only the visibility getters whose
 * bits are set. It applies the results to four containers, passes the view model to three included
 * bindings, and then runs every included binding's own pass. hasPendingBindings and invalidateAll
 * cover this binding and all five included ones.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;

public class ActivityMainBinding extends androidx.databinding.ViewDataBinding  {

    /**
     * For each parent view slot, this records which layouts are included there and the slot each
     * included binding will occupy in the mapped array; the size 50 must equal the slot count
     * passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(50);
        // Slots 15 and 16 both hold the same widget-actions layout, included under slots 2 and 5,
        // so translationActionsBinding and secondaryActionsBinding are two separate instances of
        // one binding type.
        sIncludes.setIncludes(5, new String[] {"view_translation_widget_actions"}, new int[] {16}, new int[] {R.layout.view_translation_widget_actions});
        sIncludes.setIncludes(2, new String[] {"view_translation_widget_actions"}, new int[] {15}, new int[] {R.layout.view_translation_widget_actions});
        // The offline switch bar is included directly under the root view, which is slot 0.
        sIncludes.setIncludes(0, new String[] {"view_offlinemode_switchbar"}, new int[] {19}, new int[] {R.layout.view_offlinemode_switchbar});
        // Parent slot 3 holds two includes; the name, slot and layout arrays are parallel and
        // matched by position, so slot 17 pairs with the first layout and slot 18 with the second.
        sIncludes.setIncludes(3, new String[] {"view_didyoumean_wronglanguage", "view_itranslatepro_card"}, new int[] {17, 18}, new int[] {R.layout.view_didyoumean_wronglanguage, R.layout.view_itranslatepro_card});
        // Maps resource ids of views that carry an id but no binding expression to their slot, so
        // mapBindings can place them in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.copy_button, 10);
        sViewsWithIds.put(R.id.content_translate, 11);
        sViewsWithIds.put(R.id.touchinterceptor_translationpanel, 12);
        sViewsWithIds.put(R.id.spacer, 13);
        sViewsWithIds.put(R.id.swipe_container_listview, 14);
        sViewsWithIds.put(R.id.promo_container, 20);
        sViewsWithIds.put(R.id.promo_banner_background_view, 21);
        sViewsWithIds.put(R.id.promo_banner_view, 22);
        sViewsWithIds.put(R.id.listview, 23);
        sViewsWithIds.put(R.id.main_panel, 24);
        sViewsWithIds.put(R.id.panel_itranslate_pro, 25);
        sViewsWithIds.put(R.id.panel_item_itranslate_pro, 26);
        sViewsWithIds.put(R.id.translationpanel_container, 27);
        sViewsWithIds.put(R.id.swipe_container_translationpanel, 28);
        sViewsWithIds.put(R.id.translationpanel_card_view, 29);
        sViewsWithIds.put(R.id.edittext_input, 30);
        sViewsWithIds.put(R.id.translation_content, 31);
        sViewsWithIds.put(R.id.translation_actions_container, 32);
        sViewsWithIds.put(R.id.bottom_spacer, 33);
        sViewsWithIds.put(R.id.text_view_source_language2, 34);
        sViewsWithIds.put(R.id.progress_bar, 35);
        sViewsWithIds.put(R.id.translationpanel_source_language_container, 36);
        sViewsWithIds.put(R.id.button_image, 37);
        sViewsWithIds.put(R.id.translationpanel_divider, 38);
        sViewsWithIds.put(R.id.button_translate, 39);
        sViewsWithIds.put(R.id.widget_panel, 40);
        sViewsWithIds.put(R.id.main_result_widget_info_image_view, 41);
        sViewsWithIds.put(R.id.translationpanel_destination_language_text_view, 42);
        sViewsWithIds.put(R.id.translation_listview, 43);
        sViewsWithIds.put(R.id.video_host_fragment, 44);
        sViewsWithIds.put(R.id.tool_bar_main, 45);
        // These two entries take their resource ids from other packages' R classes rather than the
        // app's own R, so those views are found by ids declared outside the app package.
        sViewsWithIds.put(com.cynolor.websitetranslationkit.R.id.app_bar_layout, 46);
        sViewsWithIds.put(com.google.android.gms.R.id.toolbar, 47);
        sViewsWithIds.put(R.id.translationpanel_close_button, 48);
        sViewsWithIds.put(R.id.fab_translate, 49);
    }
    @NonNull
    public final android.widget.LinearLayout mainContainer;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.RelativeLayout translationPanel;
    @NonNull
    public final android.widget.ImageButton imageButton;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.LinearLayout sourceLayout;
    @NonNull
    public final android.widget.FrameLayout adFrame;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout toolsLayout;
    @NonNull
    public final android.widget.TextView textView;
    @Nullable
    public final at.nk.tools.iTranslate.databinding.ViewDidyoumeanWronglanguageBinding didYouMeanBinding;
    @NonNull
    public final androidx.cardview.widget.CardView resultCard;
    @Nullable
    public final android.view.View overlayView;
    @NonNull
    public final android.widget.LinearLayout inputLayout;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton tintedImageButton;
    @Nullable
    public final at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding translationActionsBinding;
    @Nullable
    public final android.view.View spacerView;
    @NonNull
    public final androidx.cardview.widget.CardView secondaryCard;
    @NonNull
    public final android.view.View separatorView;
    @Nullable
    public final android.view.View topSeparator;
    @Nullable
    public final at.nk.tools.iTranslate.databinding.ViewItranslateproCardBinding proCardBinding;
    @Nullable
    public final android.view.View bottomSpacer;
    @NonNull
    public final com.privelio.itranslate.app.views.SMScrollView scrollView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.LinearLayout panelLayout;
    /**
     * The current visibility model. While it is null, executeBindings leaves every visibility at
     * 0, which is View.VISIBLE.
     */
    @Nullable
    private com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel mViewModel;
    /**
     * The views in slots 2 to 5 are held privately; the constructor only clears their tags.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton floatingButton;
    @Nullable
    public final at.nk.tools.iTranslate.databinding.ViewOfflinemodeSwitchbarBinding offlineSwitchBarBinding;
    @NonNull
    public final android.view.View statusView;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton swapButton;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout languageLayout;
    @NonNull
    public final android.widget.Button doneButton;
    @NonNull
    public final androidx.cardview.widget.CardView cardContainer;
    @NonNull
    public final android.widget.LinearLayout buttonLayout;
    @Nullable
    public final at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding secondaryActionsBinding;
    @NonNull
    public final androidx.cardview.widget.CardView promoCard;
    @Nullable
    public final android.view.View shadowView;
    @NonNull
    public final androidx.cardview.widget.CardView historyCard;
    @NonNull
    public final android.widget.LinearLayout historyLayout;
    @NonNull
    public final android.widget.Button speakButton;

    /**
     * The 6 is the number of observable slots, local ids 0 to 5, as dispatched by onFieldChange.
     */
    public ActivityMainBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        // mapBindings walks the view tree once and fills 50 slots. Each field below casts one
        // slot, so a slot index that disagrees with the layout fails here with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds);
        this.mainContainer = (android.widget.LinearLayout) bindings[9];
        // Views located by their binding tag have that tag cleared once they are mapped.
        this.mainContainer.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[49];
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[46];
        this.translationPanel = (android.widget.RelativeLayout) bindings[6];
        this.translationPanel.setTag(null);
        this.imageButton = (android.widget.ImageButton) bindings[37];
        this.dividerView = (android.view.View) bindings[38];
        this.sourceLayout = (android.widget.LinearLayout) bindings[36];
        this.adFrame = (android.widget.FrameLayout) bindings[20];
        this.cardView = (androidx.cardview.widget.CardView) bindings[24];
        this.contentLayout = (android.widget.LinearLayout) bindings[25];
        this.actionButton = (android.widget.Button) bindings[26];
        this.listView = (android.widget.ListView) bindings[23];
        this.imageView = (android.widget.ImageView) bindings[42];
        this.toolsLayout = (android.widget.LinearLayout) bindings[41];
        this.textView = (android.widget.TextView) bindings[43];
        this.didYouMeanBinding = (at.nk.tools.iTranslate.databinding.ViewDidyoumeanWronglanguageBinding) bindings[17];
        // Registers this binding as the container of the included one, so the included binding's
        // rebind requests are handled through this binding.
        setContainedBinding(this.didYouMeanBinding);
        this.resultCard = (androidx.cardview.widget.CardView) bindings[28];
        this.overlayView = (android.view.View) bindings[12];
        this.inputLayout = (android.widget.LinearLayout) bindings[29];
        this.tintedImageButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[30];
        this.translationActionsBinding = (at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding) bindings[15];
        setContainedBinding(this.translationActionsBinding);
        this.spacerView = (android.view.View) bindings[11];
        this.secondaryCard = (androidx.cardview.widget.CardView) bindings[21];
        this.separatorView = (android.view.View) bindings[22];
        this.topSeparator = (android.view.View) bindings[10];
        this.proCardBinding = (at.nk.tools.iTranslate.databinding.ViewItranslateproCardBinding) bindings[18];
        setContainedBinding(this.proCardBinding);
        this.bottomSpacer = (android.view.View) bindings[14];
        this.scrollView = (com.privelio.itranslate.app.views.SMScrollView) bindings[32];
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[31];
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.panelLayout = (android.widget.LinearLayout) bindings[34];
        this.mboundView0 = (android.widget.FrameLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView3.setTag(null);
        this.floatingButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[48];
        this.offlineSwitchBarBinding = (at.nk.tools.iTranslate.databinding.ViewOfflinemodeSwitchbarBinding) bindings[19];
        setContainedBinding(this.offlineSwitchBarBinding);
        this.statusView = (android.view.View) bindings[45];
        this.swapButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[35];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[47];
        this.languageLayout = (android.widget.LinearLayout) bindings[1];
        this.languageLayout.setTag(null);
        this.doneButton = (android.widget.Button) bindings[27];
        this.cardContainer = (androidx.cardview.widget.CardView) bindings[7];
        this.cardContainer.setTag(null);
        this.buttonLayout = (android.widget.LinearLayout) bindings[40];
        this.secondaryActionsBinding = (at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding) bindings[16];
        setContainedBinding(this.secondaryActionsBinding);
        this.promoCard = (androidx.cardview.widget.CardView) bindings[33];
        this.shadowView = (android.view.View) bindings[13];
        this.historyCard = (androidx.cardview.widget.CardView) bindings[8];
        this.historyCard.setTag(null);
        this.historyLayout = (android.widget.LinearLayout) bindings[44];
        this.speakButton = (android.widget.Button) bindings[39];
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the single invalidate-all bit
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the bit rather than OR-ing it drops any other pending bits. 0x400
                // alone is enough because every mask in executeBindings includes it.
                mDirtyFlags = 0x400L;
        }
        // Each included binding invalidates itself, so its next pass also rewrites all of its
        // views.
        translationActionsBinding.invalidateAll();
        secondaryActionsBinding.invalidateAll();
        didYouMeanBinding.invalidateAll();
        proCardBinding.invalidateAll();
        offlineSwitchBarBinding.invalidateAll();
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the lock first; the included bindings are then
        // checked in a fixed order, and the first one with work returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (translationActionsBinding.hasPendingBindings()) {
            return true;
        }
        if (secondaryActionsBinding.hasPendingBindings()) {
            return true;
        }
        if (didYouMeanBinding.hasPendingBindings()) {
            return true;
        }
        if (proCardBinding.hasPendingBindings()) {
            return true;
        }
        if (offlineSwitchBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel viewModel) {
        // Registering in slot 4 stops observing the previous model and starts observing this one,
        // so its later property changes reach onChangeViewModel; passing null just stops
        // observation.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so a new model causes all four
            // visibilities to be re-read and the model to be pushed to the included bindings.
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding are told that property 39 changed.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration. A true result means a bit was set and a
        // pass will be scheduled; any unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDidYouMeanBinding((at.nk.tools.iTranslate.databinding.ViewDidyoumeanWronglanguageBinding) object, fieldId);
            case 1 :
                return onChangeProCardBinding((at.nk.tools.iTranslate.databinding.ViewItranslateproCardBinding) object, fieldId);
            case 2 :
                return onChangeTranslationActionsBinding((at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding) object, fieldId);
            case 3 :
                return onChangeSecondaryActionsBinding((at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel) object, fieldId);
            case 5 :
                return onChangeOfflineSwitchBarBinding((at.nk.tools.iTranslate.databinding.ViewOfflinemodeSwitchbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 signals that the whole object changed, and it is the only change this layout
     * takes from an included binding. The bits set for included bindings (0x1, 0x2, 0x4, 0x8,
     * 0x20) appear in no executeBindings mask, so they only make hasPendingBindings true and cause
     * a pass to be scheduled.
     */
    private boolean onChangeDidYouMeanBinding(at.nk.tools.iTranslate.databinding.ViewDidyoumeanWronglanguageBinding DidYouMeanBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProCardBinding(at.nk.tools.iTranslate.databinding.ViewItranslateproCardBinding ProCardBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTranslationActionsBinding(at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding TranslationActionsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryActionsBinding(at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding SecondaryActionsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel ViewModel, int fieldId) {
        // Each specific property id sets one bit that selects one container. For example, id 3
        // sets 0x40, and among the per-view masks only 0x450 contains it, so only
        // translationPanel's visibility is re-read. Id 0 sets 0x10 and refreshes everything.
        // Unmatched ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineSwitchBarBinding(at.nk.tools.iTranslate.databinding.ViewOfflinemodeSwitchbarBinding OfflineSwitchBarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock. A change that arrives during the
        // pass therefore sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 (View.VISIBLE) are applied when viewModel is null.
        int viewModelTopAdVisibility = 0;
        int adPanelVisibility = 0;
        int bannerVisibility = 0;
        int interstitialVisibility = 0;

        com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel viewModel = mViewModel;

        // 0x7d0 is the union of the four getter masks (0x400, 0x200, 0x100, 0x80, 0x40 and 0x10),
        // so every getter is skipped when none of those bits is set.
        if ((dirtyFlags & 0x7d0L) != 0) {

                // Worked example: a change to property 1 leaves dirtyFlags at 0x200. 0x200 & 0x610
                // is nonzero while the other three masks give 0, so only getTopAdVisibility is
                // called and only mainContainer is updated.
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            viewModelTopAdVisibility = viewModel.getTopAdVisibility();
                        }
                }
                if ((dirtyFlags & 0x450L) != 0) {
                        if (viewModel != null) {
                            adPanelVisibility = viewModel.getAdContainerVisibility();
                        }
                }
                if ((dirtyFlags & 0x510L) != 0) {
                        if (viewModel != null) {
                            interstitialVisibility = viewModel.getInterstitialVisibility();
                        }
                }
                if ((dirtyFlags & 0x490L) != 0) {
                        if (viewModel != null) {
                            bannerVisibility = viewModel.getBannerVisibility();
                        }
                }
        }
        // The same masks gate the setters, so a view is touched only when its value was just read;
        // this keeps an unread default of 0 from being applied.
        if ((dirtyFlags & 0x610L) != 0) {
            this.mainContainer.setVisibility(viewModelTopAdVisibility);
        }
        if ((dirtyFlags & 0x450L) != 0) {
            this.translationPanel.setVisibility(adPanelVisibility);
        }
        // 0x410 matches only full invalidation or a replaced model, so the three included bindings
        // get the model then and not on property changes; the two action bindings are never given
        // it.
        if ((dirtyFlags & 0x410L) != 0) {
            this.didYouMeanBinding.setViewModel(viewModel);
            this.proCardBinding.setViewModel(viewModel);
            this.offlineSwitchBarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x490L) != 0) {
            this.cardContainer.setVisibility(bannerVisibility);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            this.historyCard.setVisibility(interstitialVisibility);
        }
        // Every included binding runs its pending work as part of this pass, in this fixed order,
        // whatever bits were dirty here.
        executeBindingsOn(translationActionsBinding);
        executeBindingsOn(secondaryActionsBinding);
        executeBindingsOn(didYouMeanBinding);
        executeBindingsOn(proCardBinding);
        executeBindingsOn(offlineSwitchBarBinding);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag. Any other tag, including null, throws
        // a RuntimeException that reports the tag it found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): didYouMeanBinding
        flag 1 (0x2L): proCardBinding
        flag 2 (0x4L): translationActionsBinding
        flag 3 (0x8L): secondaryActionsBinding
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): offlineSwitchBarBinding
        flag 6 (0x40L): viewModel field 3
        flag 7 (0x80L): viewModel field 23
        flag 8 (0x100L): viewModel field 4
        flag 9 (0x200L): viewModel field 1
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
