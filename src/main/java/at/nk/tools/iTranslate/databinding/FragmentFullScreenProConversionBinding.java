/*
 * Binds a click handler and a feature-list view model to a screen of 21 views. Each setter records
 * its own dirty bit (0x1 handler, 0x2 model) under the lock and requests a rebind; invalidateAll
 * sets 0x4, which counts as both. executeBindings splits the work: handler changes rewrite three
 * click listeners, and model changes read features 0 to 4 and set the matching rows' visibility
 * and alpha. The constructor maps all views and calls invalidateAll for a first full pass, and the
 * static bind checks the root's tag first.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;
import com.privelio.itranslate.app.proconversion.handler.ProConversionHandler;
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel;

public class FragmentFullScreenProConversionBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The id table maps twelve views that carry no bound value
        // to slots 9 to 20, so mapBindings finds those views by id.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.badge_image, 9);
        sViewsWithIds.put(R.id.footer, 10);
        sViewsWithIds.put(R.id.close_view, 11);
        sViewsWithIds.put(R.id.feature_row_one, 12);
        sViewsWithIds.put(R.id.feature_row_two, 13);
        sViewsWithIds.put(R.id.feature_row_three, 14);
        sViewsWithIds.put(R.id.feature_row_four, 15);
        sViewsWithIds.put(R.id.feature_row_five, 16);
        sViewsWithIds.put(R.id.footer_link, 17);
        sViewsWithIds.put(R.id.warning_caption, 18);
        sViewsWithIds.put(R.id.banner_image, 19);
        sViewsWithIds.put(R.id.subtitle_view, 20);
    }
    // views
    @NonNull
    public final android.widget.TextView dismissView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView priceView;
    /**
     * Slot 0. It gets no bound value in executeBindings, while featureRowTwo to featureRowSix
     * carry features 0 to 4.
     */
    @NonNull
    private final android.widget.LinearLayout featureRowOne;
    @NonNull
    private final android.widget.LinearLayout featureRowTwo;
    @NonNull
    private final android.widget.LinearLayout featureRowThree;
    @NonNull
    private final android.widget.LinearLayout featureRowFour;
    @NonNull
    private final android.widget.LinearLayout featureRowFive;
    @NonNull
    private final android.widget.LinearLayout featureRowSix;
    /**
     * Receives the handler's trial purchase listener.
     */
    @NonNull
    private final android.widget.Button upgradeButton;
    @NonNull
    public final android.widget.TextView featureTwoView;
    @NonNull
    public final android.widget.TextView featureThreeView;
    @NonNull
    public final android.widget.TextView featureFourView;
    @NonNull
    public final android.widget.TextView featureFiveView;
    @NonNull
    public final android.widget.TextView featureSixView;
    @NonNull
    public final android.widget.TextView featureSevenView;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.TextView footerView;
    /**
     * Slot 7; receives the handler's yearly purchase listener.
     */
    @NonNull
    public final android.widget.RelativeLayout overlayLayout;
    @NonNull
    public final android.widget.TextView badgeView;
    // variables
    @Nullable
    private ProConversionHandler handler;
    @Nullable
    private ProConversionViewModel viewModel;
    // pending change bits: 0x1 handler changed, 0x2 view model changed, 0x4 full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * Fills 21 slots in one mapBindings pass. Slots 0 to 8 hold the views with bound values and
     * have their tags cleared, while slots 9 to 20 come from the id table and keep theirs. Field
     * order and slot order differ (featureSevenView is slot 10, priceView slot 19), so a slot
     * change in the table must be matched here.
     */
    public FragmentFullScreenProConversionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.dismissView = (android.widget.TextView) bindings[6];
        this.dismissView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[20];
        this.iconView = (android.widget.ImageView) bindings[11];
        this.featureRowOne = (android.widget.LinearLayout) bindings[0];
        this.featureRowOne.setTag(null);
        this.featureRowTwo = (android.widget.LinearLayout) bindings[1];
        this.featureRowTwo.setTag(null);
        this.featureRowThree = (android.widget.LinearLayout) bindings[2];
        this.featureRowThree.setTag(null);
        this.featureRowFour = (android.widget.LinearLayout) bindings[3];
        this.featureRowFour.setTag(null);
        this.featureRowFive = (android.widget.LinearLayout) bindings[4];
        this.featureRowFive.setTag(null);
        this.featureRowSix = (android.widget.LinearLayout) bindings[5];
        this.featureRowSix.setTag(null);
        this.upgradeButton = (android.widget.Button) bindings[8];
        this.upgradeButton.setTag(null);
        this.priceView = (android.widget.TextView) bindings[19];
        this.featureTwoView = (android.widget.TextView) bindings[12];
        this.featureThreeView = (android.widget.TextView) bindings[13];
        this.featureFourView = (android.widget.TextView) bindings[14];
        this.featureFiveView = (android.widget.TextView) bindings[15];
        this.featureSixView = (android.widget.TextView) bindings[16];
        this.featureSevenView = (android.widget.TextView) bindings[10];
        this.closeIcon = (android.widget.ImageView) bindings[9];
        this.footerView = (android.widget.TextView) bindings[17];
        this.overlayLayout = (android.widget.RelativeLayout) bindings[7];
        this.overlayLayout.setTag(null);
        this.badgeView = (android.widget.TextView) bindings[18];
        setRootTag(root);
        // Sets bit 0x4 so the first pass writes the listeners and the feature rows even with no
        // handler or model. With both null every listener is null, and every bound feature row is
        // GONE with alpha 0.5.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits with 0x4, which satisfies both the 0x5 handler mask and the 0x6
     * model mask, so any bits it replaces are still covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports any set bit, including a lone handler or model change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 11 routes to setHandler and id 38 to setViewModel; any other id returns false and changes
     * nothing. A non-null value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setHandler((ProConversionHandler) variable);
        }
        else if (38 == variableId) {
            setViewModel((ProConversionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 only, so the next pass rewrites the three listeners but skips the feature
     * reads. Null clears all three listeners.
     */
    public void setHandler(@Nullable ProConversionHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2 only, so the next pass rereads the features but leaves the listeners as they
     * are. Null hides all five bound feature rows.
     */
    public void setViewModel(@Nullable ProConversionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * The constructor passes an observed-field count of 0, so no field change here ever asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the pending bits under the lock, then computes every value into locals
     * before touching any view. Two separate masks decide the work: 0x5 (handler or full rebind)
     * for the listeners and 0x6 (model or full rebind) for the feature rows.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerTrialPurchaseListener = null;
        android.view.View.OnClickListener handlerYearlyPurchaseListener = null;
        int fiveFeatureVISIBLEGONE = 0;
        float fourthFeatureAndroidAlpha = 0;
        float secondFeatureAndroidAlpha = 0;
        android.view.View.OnClickListener handlerRestoreClickListener = null;
        float firstFeatureAndroidAlpha = 0;
        float thirdFeatureAndroidAlpha = 0;
        int thirdFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL235layoutfeaturerowthree = 0;
        int fourthFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL433layoutfeaturerowfour = 0;
        int secondFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL331layoutfeaturerowtwo = 0;
        float fiveFeatureAndroidAlpha = 0;
        com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature thirdFeature = null;
        com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature firstFeature = null;
        com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature fourthFeature = null;
        boolean thirdFeatureBoolean = false;
        boolean thirdFeatureBoolean1 = false;
        boolean firstFeatureBoolean = false;
        boolean firstFeatureBoolean1 = false;
        int firstFeatureVISIBLEGONE = 0;
        boolean fourthFeatureBoolean = false;
        boolean fourthFeatureBoolean1 = false;
        com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature secondFeature = null;
        boolean secondFeatureBoolean = false;
        boolean secondFeatureBoolean1 = false;
        com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature fiveFeature = null;
        boolean fiveFeatureBoolean = false;
        boolean fiveFeatureBoolean1 = false;

        ProConversionHandler handler = this.handler;
        ProConversionViewModel viewModel = this.viewModel;

        // Handler values are read only when a handler change or a full rebind is pending; with a
        // null handler all three listeners stay null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (handler != null) {
                    // read handler.trialPurchaseListener
                    handlerTrialPurchaseListener = handler.getTrialPurchaseListener();
                    // read handler.yearlyPurchaseListener
                    handlerYearlyPurchaseListener = handler.getYearlyPurchaseListener();
                    // read handler.restoreClickListener
                    handlerRestoreClickListener = handler.getRestoreClickListener();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {





                // Features are read by index 0 to 4; a null model leaves all five null, which
                // later hides every bound row.
                if (viewModel != null) {
                    // read viewModel.getFeatureAt(2)
                    thirdFeature = viewModel.getFeatureAt(2);
                    // read viewModel.getFeatureAt(0)
                    firstFeature = viewModel.getFeatureAt(0);
                    // read viewModel.getFeatureAt(3)
                    fourthFeature = viewModel.getFeatureAt(3);
                    // read viewModel.getFeatureAt(1)
                    secondFeature = viewModel.getFeatureAt(1);
                    // read viewModel.getFeatureAt(4)
                    fiveFeature = viewModel.getFeatureAt(4);
                }


                // read viewModel.getFeatureAt(2) != null
                thirdFeatureBoolean = (thirdFeature) != (null);
                // read viewModel.getFeatureAt(0) != null
                firstFeatureBoolean = (firstFeature) != (null);
                // read viewModel.getFeatureAt(3) != null
                fourthFeatureBoolean = (fourthFeature) != (null);
                // read viewModel.getFeatureAt(1) != null
                secondFeatureBoolean = (secondFeature) != (null);
                // read viewModel.getFeatureAt(4) != null
                fiveFeatureBoolean = (fiveFeature) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(thirdFeatureBoolean) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(firstFeatureBoolean) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(fourthFeatureBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(secondFeatureBoolean) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(fiveFeatureBoolean) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                // isEnabled is read only for a present feature, so a missing feature counts as
                // disabled as well as hidden.
                if (thirdFeature != null) {
                    // read viewModel.getFeatureAt(2).isEnabled()
                    thirdFeatureBoolean1 = thirdFeature.isEnabled();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(thirdFeatureBoolean1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Example: feature 0 present and enabled gives featureRowTwo VISIBLE at alpha 1.0.
                // Present but disabled gives VISIBLE at 0.5, and absent gives GONE at 0.5.
                if (firstFeature != null) {
                    // read viewModel.getFeatureAt(0).isEnabled()
                    firstFeatureBoolean1 = firstFeature.isEnabled();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(firstFeatureBoolean1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                if (fourthFeature != null) {
                    // read viewModel.getFeatureAt(3).isEnabled()
                    fourthFeatureBoolean1 = fourthFeature.isEnabled();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(fourthFeatureBoolean1) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                if (secondFeature != null) {
                    // read viewModel.getFeatureAt(1).isEnabled()
                    secondFeatureBoolean1 = secondFeature.isEnabled();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(secondFeatureBoolean1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // The last of the five lookups; all five enabled flags are known before any alpha
                // or visibility is derived.
                if (fiveFeature != null) {
                    // read viewModel.getFeatureAt(4).isEnabled()
                    fiveFeatureBoolean1 = fiveFeature.isEnabled();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(fiveFeatureBoolean1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read viewModel.getFeatureAt(2) != null ? View.VISIBLE : View.GONE
                thirdFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL235layoutfeaturerowthree = ((thirdFeatureBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getFeatureAt(0) != null ? View.VISIBLE : View.GONE
                firstFeatureVISIBLEGONE = ((firstFeatureBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getFeatureAt(3) != null ? View.VISIBLE : View.GONE
                fourthFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL433layoutfeaturerowfour = ((fourthFeatureBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getFeatureAt(1) != null ? View.VISIBLE : View.GONE
                secondFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL331layoutfeaturerowtwo = ((secondFeatureBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getFeatureAt(4) != null ? View.VISIBLE : View.GONE
                fiveFeatureVISIBLEGONE = ((fiveFeatureBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read viewModel.getFeatureAt(2).isEnabled() ? 1.0f : 0.5f
                thirdFeatureAndroidAlpha = ((thirdFeatureBoolean1) ? (1.0f) : (0.5f));
                // read viewModel.getFeatureAt(0).isEnabled() ? 1.0f : 0.5f
                firstFeatureAndroidAlpha = ((firstFeatureBoolean1) ? (1.0f) : (0.5f));
                // read viewModel.getFeatureAt(3).isEnabled() ? 1.0f : 0.5f
                fourthFeatureAndroidAlpha = ((fourthFeatureBoolean1) ? (1.0f) : (0.5f));
                // read viewModel.getFeatureAt(1).isEnabled() ? 1.0f : 0.5f
                secondFeatureAndroidAlpha = ((secondFeatureBoolean1) ? (1.0f) : (0.5f));
                // read viewModel.getFeatureAt(4).isEnabled() ? 1.0f : 0.5f
                fiveFeatureAndroidAlpha = ((fiveFeatureBoolean1) ? (1.0f) : (0.5f));
        }
        // The restore listener goes to dismissView, the trial one to upgradeButton and the yearly
        // one to overlayLayout. Setting null removes any listener set earlier.
        if ((dirtyFlags & 0x5L) != 0) {

            this.dismissView.setOnClickListener(handlerRestoreClickListener);
            this.upgradeButton.setOnClickListener(handlerTrialPurchaseListener);
            this.overlayLayout.setOnClickListener(handlerYearlyPurchaseListener);
        }
        // Runs only for a model change or a full rebind, so a handler-only change leaves the
        // feature rows untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            // Alpha is applied only when the build SDK level is 11 or higher. Visibility below is
            // set at every level, so on older levels rows still show or hide but their opacity is
            // not changed here.
            if (getBuildSdkInt() >= 11) {

                // Feature 0 drives featureRowTwo, and so on up to feature 4 driving featureRowSix;
                // featureRowOne is never written in this pass.
                this.featureRowTwo.setAlpha(firstFeatureAndroidAlpha);
                this.featureRowThree.setAlpha(secondFeatureAndroidAlpha);
                this.featureRowFour.setAlpha(thirdFeatureAndroidAlpha);
                this.featureRowFive.setAlpha(fourthFeatureAndroidAlpha);
                this.featureRowSix.setAlpha(fiveFeatureAndroidAlpha);
            }
            // A missing feature gets GONE rather than INVISIBLE, so its row takes no layout space.
            this.featureRowTwo.setVisibility(firstFeatureVISIBLEGONE);
            this.featureRowThree.setVisibility(secondFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL331layoutfeaturerowtwo);
            this.featureRowFour.setVisibility(thirdFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL235layoutfeaturerowthree);
            this.featureRowFive.setVisibility(fourthFeatureVISIBLEGONEatworkviewfragmentfullscreenproconversionL433layoutfeaturerowfour);
            this.featureRowSix.setVisibility(fiveFeatureVISIBLEGONE);
        }
    }
    /**
     * Accepts only a root whose tag equals this layout's expected marker string. Any other tag,
     * null included, throws RuntimeException naming that tag. The component may be null and is
     * passed straight to the constructor.
     */
    @NonNull
    public static FragmentFullScreenProConversionBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_full_screen_pro_conversion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFullScreenProConversionBinding(bindingComponent, view);
    }
}
