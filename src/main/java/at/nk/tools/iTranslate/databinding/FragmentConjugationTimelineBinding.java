/*
 * Binds a timeline entry's view model to a fixed set of 21 views: a title, an icon, and two groups
 * of nine views whose visibility follows whether the entry has a previous or a next neighbour. A
 * setter or invalidateAll records a dirty bit under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits, reads the model once and pushes every derived
 * value to the views. The static bind method checks the root's tag before wrapping it, and the
 * constructor ends with invalidateAll so the first pass writes every bound view.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.privelio.itranslate.app.conjugation.viewmodels.ConjutationTimelineViewModel;

public class FragmentConjugationTimelineBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null, so mapBindings finds all 21 views through their binding
        // tags rather than through ids or included layouts.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Slot 0 of the mapped array; every view field here is final and filled once in the
     * constructor from a fixed slot.
     */
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView titleView;
    /**
     * Follows hasPrevious, as do markerView and the seven line views.
     */
    @NonNull
    private final android.view.View footerView;
    @NonNull
    private final android.view.View iconView;
    /**
     * rowOne through rowNine all follow hasNext.
     */
    @NonNull
    private final android.view.View rowOne;
    @NonNull
    private final android.view.View rowTwo;
    @NonNull
    private final android.view.View rowThree;
    @NonNull
    private final android.view.View rowFour;
    @NonNull
    private final android.view.View rowFive;
    @NonNull
    private final android.view.View rowSix;
    @NonNull
    private final android.view.View rowSeven;
    @NonNull
    private final android.view.View rowEight;
    @NonNull
    private final android.view.View markerView;
    @NonNull
    private final android.view.View rowNine;
    @NonNull
    private final android.view.View lineView;
    @NonNull
    private final android.view.View lineTwo;
    @NonNull
    private final android.view.View lineThree;
    @NonNull
    private final android.view.View lineFour;
    @NonNull
    private final android.view.View lineFive;
    @NonNull
    private final android.view.View lineSix;
    @NonNull
    private final android.view.View lineSeven;
    // variables
    @Nullable
    private ConjutationTimelineViewModel viewModel;
    // pending change bits: 0x1 view model changed, 0x2 full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 as the count of observed fields to the base class. mapBindings returns a 21-slot
     * array whose slot order differs from field order (markerView is slot 2, footerView slot 10),
     * so a slot change must be matched field by field here. Each view's tag is cleared once the
     * view has been taken from its slot.
     */
    public FragmentConjugationTimelineBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.footerView = (android.view.View) bindings[10];
        this.footerView.setTag(null);
        this.iconView = (android.view.View) bindings[11];
        this.iconView.setTag(null);
        this.rowOne = (android.view.View) bindings[12];
        this.rowOne.setTag(null);
        this.rowTwo = (android.view.View) bindings[13];
        this.rowTwo.setTag(null);
        this.rowThree = (android.view.View) bindings[14];
        this.rowThree.setTag(null);
        this.rowFour = (android.view.View) bindings[15];
        this.rowFour.setTag(null);
        this.rowFive = (android.view.View) bindings[16];
        this.rowFive.setTag(null);
        this.rowSix = (android.view.View) bindings[17];
        this.rowSix.setTag(null);
        this.rowSeven = (android.view.View) bindings[18];
        this.rowSeven.setTag(null);
        this.rowEight = (android.view.View) bindings[19];
        this.rowEight.setTag(null);
        this.markerView = (android.view.View) bindings[2];
        this.markerView.setTag(null);
        this.rowNine = (android.view.View) bindings[20];
        this.rowNine.setTag(null);
        this.lineView = (android.view.View) bindings[3];
        this.lineView.setTag(null);
        this.lineTwo = (android.view.View) bindings[4];
        this.lineTwo.setTag(null);
        this.lineThree = (android.view.View) bindings[5];
        this.lineThree.setTag(null);
        this.lineFour = (android.view.View) bindings[6];
        this.lineFour.setTag(null);
        this.lineFive = (android.view.View) bindings[7];
        this.lineFive.setTag(null);
        this.lineSix = (android.view.View) bindings[8];
        this.lineSix.setTag(null);
        this.lineSeven = (android.view.View) bindings[9];
        this.lineSeven.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks a full rebind (0x2) so the first pass writes every view even if no model is ever
        // set. With a null model the title is null, the color and icon use the unselected
        // resources, and all 18 neighbour views are INVISIBLE.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs into the pending bits: 0x2 alone already satisfies the 0x3 mask in
     * executeBindings, so a pending 0x1 it overwrites is still covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; executeBindings clears all bits under the same lock, so this
     * turns false once a pass has taken the changes.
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
     * Only variable id 38 is handled; any other id returns false and leaves state untouched. A
     * non-null value of the wrong type for id 38 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((ConjutationTimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x1, so a pass that sees the bit also reads the new
     * reference. notifyPropertyChanged(38) tells listeners on this binding that the variable
     * changed. Null is accepted and resets the views to the defaults traced in executeBindings.
     */
    public void setViewModel(@Nullable ConjutationTimelineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * No observed fields are registered, so no field change here ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots the pending bits and clears them under the lock, then works on the local copy, so
     * changes that arrive during the pass set fresh bits for the next one. Either a model change
     * (0x1) or a full rebind (0x2) passes the 0x3 mask, and then every bound view is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        boolean viewModelSelected = false;
        int viewModelTitleViewAndroidColor = 0;
        android.graphics.drawable.Drawable viewModelSelectedFeConjugationTimelineBulletDrawableFeConjugationTimelineBulletDkSelect = null;
        boolean viewModelHasNext = false;
        int viewModelHasNextViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelHasPrevious = false;
        int viewModelHasPreviousViewVISIBLEViewINVISIBLE = 0;

        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        ConjutationTimelineViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model these reads are skipped and the defaults stand: a null title, and
            // false for selected, hasNext and hasPrevious.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.selected
                viewModelSelected = viewModel.getSelected();
                // read viewModel.hasNext
                viewModelHasNext = viewModel.getHasNext();
                // read viewModel.hasPrevious
                viewModelHasPrevious = viewModel.getHasPrevious();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasNext) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasPrevious) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // Example: selected true picks the first color and the first drawable resource,
                // and false picks the second of each. Each resource is resolved against the view
                // it is applied to.
                viewModelTitleViewAndroidColor = ((viewModelSelected) ? (getColorFromResource(titleView, 2131099791)) : (getColorFromResource(titleView, 2131099799)));
                viewModelSelectedFeConjugationTimelineBulletDrawableFeConjugationTimelineBulletDkSelect = ((viewModelSelected) ? (getDrawableFromResource(iconView, 2131230822)) : (getDrawableFromResource(iconView, 2131230821)));
                // read viewModel.hasNext ? View.VISIBLE : View.INVISIBLE
                viewModelHasNextViewVISIBLEViewINVISIBLE = ((viewModelHasNext) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.hasPrevious ? View.VISIBLE : View.INVISIBLE
                viewModelHasPreviousViewVISIBLEViewINVISIBLE = ((viewModelHasPrevious) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            this.titleView.setTextColor(viewModelTitleViewAndroidColor);
            // Example: hasPrevious false and hasNext true leave footerView, markerView and the
            // seven line views INVISIBLE, still taking their space, while rowOne to rowNine show.
            this.footerView.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            // The drawable is set as the icon view's background, not as an image source.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconView, viewModelSelectedFeConjugationTimelineBulletDrawableFeConjugationTimelineBulletDkSelect);
            this.rowOne.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowTwo.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowThree.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowFour.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowFive.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowSix.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowSeven.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.rowEight.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.markerView.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.rowNine.setVisibility(viewModelHasNextViewVISIBLEViewINVISIBLE);
            this.lineView.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.lineTwo.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.lineThree.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.lineFour.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.lineFive.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.lineSix.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
            this.lineSeven.setVisibility(viewModelHasPreviousViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * Accepts only a root whose tag equals the layout's expected marker string. Any other tag,
     * null included, throws RuntimeException with that tag in the message. The component may be
     * null and is passed straight to the constructor.
     */
    @NonNull
    public static FragmentConjugationTimelineBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_conjugation_timeline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConjugationTimelineBinding(bindingComponent, view);
    }
}
