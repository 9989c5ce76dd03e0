/*
 * Binds a pro-upgrade screen layout to a handler and a view model. The handler supplies click
 * listeners, and the view model supplies up to five feature rows, the selected plan and the trial
 * state. Each setter records a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * reads the current handler and view model once. It only touches the views whose inputs those bits
 * cover, so changing the handler never recomputes feature rows, and changing the view model never
 * reattaches listeners. bind checks the root view's tag before building the binding.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.ads.R;
import com.privelio.itranslate.app.proconversion.handler.ProConversionHandler;
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature;
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel;

public class FragmentProConversionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each key is matched against views in the layout and mapped to a slot in the bindings array.
     * Slots 10 to 22 are filled this way; slots 0 to 9 are found through their tags instead.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.scrollView, 10);
        viewIds.put(2131296753, 11);
        viewIds.put(2131296620, 12);
        viewIds.put(2131296746, 13);
        viewIds.put(2131296747, 14);
        viewIds.put(2131296748, 15);
        viewIds.put(2131296749, 16);
        viewIds.put(2131296750, 17);
        viewIds.put(2131296764, 18);
        viewIds.put(2131296765, 19);
        viewIds.put(2131296392, 20);
        viewIds.put(2131296767, 21);
        viewIds.put(2131296745, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout featureRow0;
    @NonNull
    private final android.widget.LinearLayout featureRow1;
    @NonNull
    private final android.widget.LinearLayout featureRow2;
    @NonNull
    private final android.widget.LinearLayout featureRow3;
    @NonNull
    private final android.widget.LinearLayout featureRow4;
    @NonNull
    private final android.widget.LinearLayout featureRow5;
    @NonNull
    private final android.widget.LinearLayout upgradeRow;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.widget.TextView footnoteText;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final android.widget.LinearLayout loadingContainer;
    @NonNull
    public final android.widget.ProgressBar loadingIndicator;
    @NonNull
    public final android.widget.LinearLayout proBanner;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.Button continueButton;
    @NonNull
    public final android.widget.TextView titleText;
    // variables
    @Nullable
    private com.privelio.itranslate.app.proconversion.handler.ProConversionHandler mHandler;
    /**
     * Bit 0x1 marks the handler as changed, 0x2 the view model, and 0x4 a full invalidation.
     * Starting at -1 sets every bit, but the constructor's invalidateAll replaces that with 0x4
     * before any binding runs.
     */
    @Nullable
    private com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel mViewModel;
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observable slots to the superclass, because neither variable is observed for field
     * changes; updates only arrive through the setters.
     */
    public FragmentProConversionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 23 views into one array, indexed by the slot numbers used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, includes, viewIds);
        this.proBanner = (android.widget.LinearLayout) bindings[20];
        this.logo = (android.widget.ImageView) bindings[12];
        this.featureRow0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find this view, so the tag is not mistaken for a binding
        // marker later. Views found by id keep their tags untouched.
        this.featureRow0.setTag(null);
        this.featureRow1 = (android.widget.LinearLayout) bindings[1];
        this.featureRow1.setTag(null);
        this.featureRow2 = (android.widget.LinearLayout) bindings[2];
        this.featureRow2.setTag(null);
        this.featureRow3 = (android.widget.LinearLayout) bindings[3];
        this.featureRow3.setTag(null);
        this.featureRow4 = (android.widget.LinearLayout) bindings[4];
        this.featureRow4.setTag(null);
        this.featureRow5 = (android.widget.LinearLayout) bindings[5];
        this.featureRow5.setTag(null);
        this.upgradeRow = (android.widget.LinearLayout) bindings[6];
        this.upgradeRow.setTag(null);
        this.divider = (android.view.View) bindings[22];
        this.detailText = (android.widget.TextView) bindings[16];
        this.footerText = (android.widget.TextView) bindings[21];
        this.footnoteText = (android.widget.TextView) bindings[7];
        this.footnoteText.setTag(null);
        this.loadingContainer = (android.widget.LinearLayout) bindings[19];
        this.loadingIndicator = (android.widget.ProgressBar) bindings[18];
        this.priceText = (android.widget.TextView) bindings[15];
        this.primaryButton = (android.widget.Button) bindings[8];
        this.primaryButton.setTag(null);
        this.secondaryButton = (android.widget.Button) bindings[9];
        this.secondaryButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[10];
        this.subtitleText = (android.widget.TextView) bindings[14];
        this.summaryText = (android.widget.TextView) bindings[17];
        this.continueButton = (android.widget.Button) bindings[11];
        this.titleText = (android.widget.TextView) bindings[13];
        // Attaches this binding to the root view so the binding can be recovered from it later.
        setRootTag(root);
        // Forces the first executeBindings to apply every view update, because 0x4 falls inside
        // both the 0x5 and 0x6 masks.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags. 0x4 alone is enough, since every check in
     * executeBindings also accepts it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set, meaning setters have run since the last
     * executeBindings.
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
     * Routes a variable id to its setter and returns false for an id this layout does not declare,
     * so the caller can tell the variable was ignored. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setHandler((com.privelio.itranslate.app.proconversion.handler.ProConversionHandler) variable);
        }
        else if (38 == variableId) {
            setViewModel((com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which matches mask 0x5 but not 0x6, so the next pass only refreshes the three
     * click listeners.
     */
    public void setHandler(@Nullable com.privelio.itranslate.app.proconversion.handler.ProConversionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which matches mask 0x6 only, so the next pass recomputes feature rows, the
     * footnote and the button colors, but not the listeners.
     */
    public void setViewModel(@Nullable com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Always false, because no observable object is registered with this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Computes every value first and writes to the views afterwards. Each write is gated by the
     * same mask that gated its computation, so default values from skipped branches never reach a
     * view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelFeatureAtTwoAlpha = 0f;
        int viewModelFeatureAtThreeVisibility = 0;
        ProConversionHandler handler = mHandler;
        float viewModelFeatureAtOneAlpha = 0f;
        int viewModelIsYearlySelectionTextColor = 0;
        int viewModelIsYearlySelectedVisibility = 0;
        int viewModelFeatureAtZeroVisibility = 0;
        View.OnClickListener handlerSelectTrialList = null;
        float viewModelFeatureAtFourAlpha = 0f;
        float viewModelFeatureAtZeroAlpha = 0f;
        int viewModelFeatureAtOneVisibility = 0;
        View.OnClickListener handlerPurchaseClickList = null;
        int viewModelFeatureAtTwoVisibility = 0;
        float viewModelFeatureAtThreeAlpha = 0f;
        int viewModelFeatureAtFourVisibility = 0;
        View.OnClickListener handlerSelectYearlyList = null;
        int viewModelTrialSelectedTextColor = 0;
        ProConversionViewModel viewModel = mViewModel;

        // With a null handler the listeners stay null, and the later setOnClickListener calls then
        // remove any listener set before.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            handlerSelectTrialList = handler.getSelectTrialListener();
            handlerPurchaseClickList = handler.getPurchaseClickListener();
            handlerSelectYearlyList = handler.getSelectYearlyListener();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ProConversionFeature viewModelFeatureAtZero;
            boolean viewModelIsYearlySelected;
            boolean viewModelIsYearlySelection;
            ProConversionFeature viewModelFeatureAtFour;
            ProConversionFeature viewModelFeatureAtOne;
            ProConversionFeature viewModelFeatureAtTwo;
            ProConversionFeature viewModelFeatureAtThree;
            boolean viewModelTrialSelected;
            // A null view model behaves like one with no features and nothing selected. All five
            // rows become GONE, the footnote is hidden and both buttons get the unselected color.
            if (viewModel != null) {
                viewModelFeatureAtTwo = viewModel.getFeatureAt(2);
                viewModelFeatureAtZero = viewModel.getFeatureAt(0);
                viewModelIsYearlySelected = viewModel.isYearlySelected();
                viewModelFeatureAtThree = viewModel.getFeatureAt(3);
                viewModelFeatureAtOne = viewModel.getFeatureAt(1);
                viewModelIsYearlySelection = viewModel.isYearlySelection();
                viewModelFeatureAtFour = viewModel.getFeatureAt(4);
                viewModelTrialSelected = viewModel.isTrialSelected();
            } else {
                viewModelTrialSelected = false;
                viewModelIsYearlySelection = false;
                viewModelFeatureAtOne = null;
                viewModelFeatureAtThree = null;
                viewModelIsYearlySelected = false;
                viewModelFeatureAtZero = null;
                viewModelFeatureAtTwo = null;
                viewModelFeatureAtFour = null;
            }
            // the dirty flags also record which branch each condition took
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModelIsYearlySelected) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModelIsYearlySelection) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModelTrialSelected) {
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // A feature is shown only when getFeatureAt returned an object for that position. For
            // example, if the view model has three features and getFeatureAt(3) returns null,
            // featureRow4 is set to GONE.
            boolean viewModelFeatureAtTwoWarrantedJavaLangObjectNull = (viewModelFeatureAtTwo) != (null);
            boolean viewModelFeatureAtZeroWarrantedJavaLangObjectNull = (viewModelFeatureAtZero) != (null);
            viewModelIsYearlySelectedVisibility = ((viewModelIsYearlySelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            boolean viewModelFeatureAtThreeWarrantedJavaLangObjectNull = (viewModelFeatureAtThree) != (null);
            boolean viewModelFeatureAtOneWarrantedJavaLangObjectNull = (viewModelFeatureAtOne) != (null);
            // Picks between two colors: the first when the flag is true, the second otherwise. The
            // same pair is used for both buttons, so the chosen plan's button matches the other's
            // selected look.
            viewModelIsYearlySelectionTextColor = ((viewModelIsYearlySelection) ? ((getColorFromResource(secondaryButton, 2131099800))) : ((getColorFromResource(secondaryButton, 2131099801))));
            boolean viewModelFeatureAtFourWarrantedJavaLangObjectNull = (viewModelFeatureAtFour) != (null);
            viewModelTrialSelectedTextColor = ((viewModelTrialSelected) ? ((getColorFromResource(primaryButton, 2131099800))) : ((getColorFromResource(primaryButton, 2131099801))));
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtTwoWarrantedJavaLangObjectNull) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtZeroWarrantedJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtThreeWarrantedJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtOneWarrantedJavaLangObjectNull) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtFourWarrantedJavaLangObjectNull) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            // A missing feature counts as not highlighted, so its alpha would be 0.5. That does
            // not show, because the same null check hides the row.
            boolean viewModelFeatureAtTwoHighlighted = false;
            if (viewModelFeatureAtTwo != null) {
                viewModelFeatureAtTwoHighlighted = viewModelFeatureAtTwo.isHighlighted();
            }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtTwoHighlighted) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
            boolean viewModelFeatureAtZeroHighlighted = false;
            if (viewModelFeatureAtZero != null) {
                viewModelFeatureAtZeroHighlighted = viewModelFeatureAtZero.isHighlighted();
            }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtZeroHighlighted) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            boolean viewModelFeatureAtThreeHighlighted = false;
            if (viewModelFeatureAtThree != null) {
                viewModelFeatureAtThreeHighlighted = viewModelFeatureAtThree.isHighlighted();
            }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtThreeHighlighted) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            boolean viewModelFeatureAtOneHighlighted = false;
            if (viewModelFeatureAtOne != null) {
                viewModelFeatureAtOneHighlighted = viewModelFeatureAtOne.isHighlighted();
            }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtOneHighlighted) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
            boolean viewModelFeatureAtFourHighlighted = false;
            if (viewModelFeatureAtFour != null) {
                viewModelFeatureAtFourHighlighted = viewModelFeatureAtFour.isHighlighted();
            }
                if (((dirtyFlags & 0x6L) != 0)) {
                    if (viewModelFeatureAtFourHighlighted) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            // VISIBLE for an existing feature and GONE for a missing one, so missing rows take no
            // space in the layout.
            viewModelFeatureAtZeroVisibility = ((viewModelFeatureAtZeroWarrantedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelFeatureAtThreeVisibility = ((viewModelFeatureAtThreeWarrantedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // A highlighted feature is drawn fully opaque and any other at half opacity. For
            // example, if feature 1 is not highlighted, featureRow2 gets 0.5.
            viewModelFeatureAtTwoAlpha = (viewModelFeatureAtTwoHighlighted) ? (1f) : (0.5f);
            viewModelFeatureAtOneAlpha = (viewModelFeatureAtOneHighlighted) ? (1f) : (0.5f);
            viewModelFeatureAtFourVisibility = ((viewModelFeatureAtFourWarrantedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelFeatureAtThreeAlpha = (viewModelFeatureAtThreeHighlighted) ? (1f) : (0.5f);
            viewModelFeatureAtTwoVisibility = ((viewModelFeatureAtTwoWarrantedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelFeatureAtOneVisibility = ((viewModelFeatureAtOneWarrantedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelFeatureAtZeroAlpha = (viewModelFeatureAtZeroHighlighted) ? (1f) : (0.5f);
            viewModelFeatureAtFourAlpha = (viewModelFeatureAtFourHighlighted) ? (1f) : (0.5f);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // featureRow1..featureRow5 show the features 0..4
            if(getBuildSdkInt() >= 11) {
                this.featureRow1.setAlpha(viewModelFeatureAtZeroAlpha);
                this.featureRow2.setAlpha(viewModelFeatureAtOneAlpha);
                this.featureRow3.setAlpha(viewModelFeatureAtTwoAlpha);
                this.featureRow4.setAlpha(viewModelFeatureAtThreeAlpha);
                this.featureRow5.setAlpha(viewModelFeatureAtFourAlpha);
            }
            this.featureRow1.setVisibility(viewModelFeatureAtZeroVisibility);
            this.featureRow2.setVisibility(viewModelFeatureAtOneVisibility);
            this.featureRow3.setVisibility(viewModelFeatureAtTwoVisibility);
            this.featureRow4.setVisibility(viewModelFeatureAtThreeVisibility);
            this.featureRow5.setVisibility(viewModelFeatureAtFourVisibility);
            // The footnote depends on isYearlySelected, while the secondary button's color depends
            // on isYearlySelection. These are two separate view model calls.
            this.footnoteText.setVisibility(viewModelIsYearlySelectedVisibility);
            this.primaryButton.setTextColor(viewModelTrialSelectedTextColor);
            this.secondaryButton.setTextColor(viewModelIsYearlySelectionTextColor);
        }
        // Runs for handler changes (0x1) or full invalidation (0x4). It reattaches all three
        // listeners together, so they always come from the same handler.
        if ((dirtyFlags & 0x5L) != 0) {
            this.upgradeRow.setOnClickListener(handlerPurchaseClickList);
            this.primaryButton.setOnClickListener(handlerSelectTrialList);
            this.secondaryButton.setOnClickListener(handlerSelectYearlyList);
        }
    }
    /**
     * Rejects a view whose tag does not match this layout, and creates a new binding for a
     * matching one.
     */
    @NonNull
    public static FragmentProConversionBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The equals call is made on the literal, so a null tag fails the check and throws,
        // instead of causing a NullPointerException.
        if (!"layout/fragment_pro_conversion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProConversionBinding(bindingComponent, view);
    }
}
