/*
 * Fills the conjugation screen's views from a list of up to five modus items and routes button
 * clicks back to a listener. Dirty state lives in a bit word, mDirtyFlags, guarded by
 * synchronized(this): the setters OR in a bit and call requestRebind, and invalidateAll replaces
 * the word with 0x8. executeBindings takes a snapshot of the word and then writes titles, row
 * visibility and divider visibility for items 0 to 4. It attaches the click callbacks only when
 * bit 0x8 is set. Each ClickCallback carries a source id, and onClick turns that id into the
 * zero-based index passed to the listener. The included toolbar binding is invalidated, given the
 * lifecycle owner and rebound together with this binding.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivity;
import com.privelio.itranslate.app.conjugation.models.VerbModusButtonItemView;

import java.util.List;

public class ActivityConjugationsBindingImpl extends ActivityConjugationsBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the 21 binding slots. Slot 1 (the app bar) hosts the toolbar include, which is
        // placed in slot 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {17},
            new int[] {R.layout.toolbar});
        // Views that have ids but no binding expressions, so mapBindings puts them in fixed slots
        // 18 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modus_buttons_tab, 18);
        sViewsWithIds.put(R.id.view_pager_conjugations, 19);
        sViewsWithIds.put(R.id.view_pager_indicator, 20);
    }
    /**
     * The layout's root view, found in slot 0.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback11;

    public ActivityConjugationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 21-element array indexed by slot
        // number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityConjugationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because the only observed object is the toolbar binding, watched as
        // localFieldId 0. Rows occupy slots 2, 5, 8, 11 and 14 in the order buttonOne, lastButton,
        // secondButton, buttonThree, buttonFour, and each button and its divider take the next two
        // slots.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[1]
            , (Button) bindings[15]
            , (View) bindings[16]
            , (RelativeLayout) bindings[14]
            , (Button) bindings[3]
            , (View) bindings[4]
            , (RelativeLayout) bindings[2]
            , (Button) bindings[12]
            , (View) bindings[13]
            , (RelativeLayout) bindings[11]
            , (LinearLayout) bindings[18]
            , (Button) bindings[6]
            , (View) bindings[7]
            , (RelativeLayout) bindings[5]
            , (Button) bindings[9]
            , (View) bindings[10]
            , (RelativeLayout) bindings[8]
            , (ToolbarBinding) bindings[17]
            , (ViewPager2) bindings[19]
            , (TabLayout) bindings[20]
            );
        // Clears the tags that mapBindings used to locate these views, leaving them free for other
        // uses.
        this.appBar.setTag(null);
        this.buttonFour.setTag(null);
        this.buttonFourDivider.setTag(null);
        this.buttonFourRow.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonOneDivider.setTag(null);
        this.buttonOneRow.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonThreeDivider.setTag(null);
        this.buttonThreeRow.setTag(null);
        this.lastButton.setTag(null);
        this.lastButtonDivider.setTag(null);
        this.lastButtonRow.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondButton.setTag(null);
        this.secondButtonDivider.setTag(null);
        this.secondButtonRow.setTag(null);
        // Registers the toolbar as contained, so executeBindingsOn at the end of executeBindings
        // rebinds it as part of this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // The second argument is the sourceId that onClick switches on. executeBindings
        // decides which button gets which callback.
        mCallback9 = new ClickCallback(this, 2);
        mCallback10 = new ClickCallback(this, 5);
        mCallback7 = new ClickCallback(this, 1);
        mCallback8 = new ClickCallback(this, 4);
        mCallback11 = new ClickCallback(this, 3);
        // The first pass sees bit 0x8. That bit is in both tested masks, so the pass attaches the
        // click listeners and fills every row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x8 alone satisfies both the 0x8 test and the
                // 0xc test in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The toolbar has its own flags, so it is invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if either this binding or the toolbar has flags set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 and 34 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and nothing is stored.
        if (17 == variableId) {
            setListener((ConjugationCardsActivity.ModusListener) variable);
        }
        else if (34 == variableId) {
            setConjugations((List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable ConjugationCardsActivity.ModusListener Listener) {
        // Only the flag word is updated under the lock; the field itself is written without it.
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in neither mask 0xc nor 0x8, so no views are rewritten. A new listener
            // still takes effect because onClick reads mListener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        // Schedules executeBindings instead of running it right away, so several setter calls
        // before the next frame merge into one pass.
        super.requestRebind();
    }
    @Override
    public void setConjugations(@Nullable List Conjugations) {
        this.mConjugations = Conjugations;
        synchronized(this) {
            // 0x4 falls inside mask 0xc, so the next pass reads all five items again and rewrites
            // every row.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the toolbar, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Returning true makes the base class schedule a rebind. Bit 0x1 matches neither 0x8 nor
        // 0xc, so only the toolbar is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar is an included binding and gets the same owner, so any lifecycle-aware
        // bindings it has follow this screen.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock. A setter that runs during the
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every item lookup in this pass sees the same list even if setConjugations
        // runs meanwhile.
        List conjugations = mConjugations;
        String firstItemTitle = null;
        String secondItemTitle = null;
        String thirdItemTitle = null;
        String fourthItemTitle = null;
        String lastItemTitle = null;
        // These defaults, 0 (View.VISIBLE) and null titles, are never applied: views are written
        // only under mask 0xc, and in that case every value is computed first.
        int firstItemDividerVisibility = 0;
        int firstItemRowVisibility = 0;
        int secondItemDividerVisibility = 0;
        int secondItemRowVisibility = 0;
        int thirdItemDividerVisibility = 0;
        int thirdItemRowVisibility = 0;
        int fourthItemDividerVisibility = 0;
        int fourthItemRowVisibility = 0;
        int lastItemDividerVisibility = 0;
        int lastItemRowVisibility = 0;

        if ((dirtyFlags & 0xcL) != 0) {
            VerbModusButtonItemView firstItem = null;
            VerbModusButtonItemView secondItem = null;
            VerbModusButtonItemView thirdItem = null;
            VerbModusButtonItemView fourthItem = null;
            VerbModusButtonItemView lastItem = null;
            // getFromList returns null when an index is out of range. For example, a three-item
            // list leaves fourthItem and lastItem null, so their visible flags stay false, their
            // rows become GONE and their titles null.
            if (conjugations != null) {
                secondItem = (VerbModusButtonItemView) getFromList(conjugations, 1);
                firstItem = (VerbModusButtonItemView) getFromList(conjugations, 0);
                lastItem = (VerbModusButtonItemView) getFromList(conjugations, 4);
                fourthItem = (VerbModusButtonItemView) getFromList(conjugations, 3);
                thirdItem = (VerbModusButtonItemView) getFromList(conjugations, 2);
            }

            boolean secondItemVisible = false;
            boolean secondItemSelected = false;
            if (secondItem != null) {
                secondItemVisible = secondItem.isVisible();
                secondItemTitle = secondItem.getTitle();
                secondItemSelected = secondItem.isSelected();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= secondItemVisible ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= secondItemSelected ? 0x800000L : 0x400000L;
            }

            boolean firstItemSelected = false;
            boolean firstItemVisible = false;
            if (firstItem != null) {
                firstItemSelected = firstItem.isSelected();
                firstItemTitle = firstItem.getTitle();
                firstItemVisible = firstItem.isVisible();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= firstItemSelected ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= firstItemVisible ? 0x80L : 0x40L;
            }

            boolean lastItemSelected = false;
            boolean lastItemVisible = false;
            if (lastItem != null) {
                lastItemTitle = lastItem.getTitle();
                lastItemSelected = lastItem.isSelected();
                lastItemVisible = lastItem.isVisible();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= lastItemSelected ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= lastItemVisible ? 0x80000L : 0x40000L;
            }

            boolean fourthItemVisible = false;
            boolean fourthItemSelected = false;
            if (fourthItem != null) {
                fourthItemVisible = fourthItem.isVisible();
                fourthItemSelected = fourthItem.isSelected();
                fourthItemTitle = fourthItem.getTitle();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= fourthItemVisible ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= fourthItemSelected ? 0x800L : 0x400L;
            }

            boolean thirdItemSelected = false;
            boolean thirdItemVisible = false;
            if (thirdItem != null) {
                thirdItemTitle = thirdItem.getTitle();
                thirdItemSelected = thirdItem.isSelected();
                thirdItemVisible = thirdItem.isVisible();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= thirdItemSelected ? 0x20000L : 0x10000L;
            }

            // the selected flag shows the divider, the visible flag shows the whole row
            secondItemRowVisibility = secondItemVisible ? View.VISIBLE : View.GONE;
            secondItemDividerVisibility = secondItemSelected ? View.VISIBLE : View.GONE;
            lastItemDividerVisibility = lastItemSelected ? View.VISIBLE : View.GONE;
            lastItemRowVisibility = lastItemVisible ? View.VISIBLE : View.GONE;
            firstItemRowVisibility = firstItemVisible ? View.VISIBLE : View.GONE;
            firstItemDividerVisibility = firstItemSelected ? View.VISIBLE : View.GONE;
            fourthItemRowVisibility = fourthItemVisible ? View.VISIBLE : View.GONE;
            fourthItemDividerVisibility = fourthItemSelected ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= thirdItemVisible ? 0x2000L : 0x1000L;
            }
            thirdItemRowVisibility = thirdItemVisible ? View.VISIBLE : View.GONE;
            thirdItemDividerVisibility = thirdItemSelected ? View.VISIBLE : View.GONE;
        }
        // Bit 0x8 is set only by invalidateAll, so the listeners are attached on the first pass
        // and after later invalidations. setListener never reattaches them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.buttonFour.setOnClickListener(mCallback10);
            this.buttonOne.setOnClickListener(mCallback7);
            this.buttonThree.setOnClickListener(mCallback8);
            this.lastButton.setOnClickListener(mCallback9);
            this.secondButton.setOnClickListener(mCallback11);
        }
        // Rows follow list order, not button names. buttonOne shows item 0, lastButton item 1,
        // secondButton item 2, buttonThree item 3 and buttonFour item 4.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.buttonFour, lastItemTitle);
            this.buttonFourDivider.setVisibility(lastItemDividerVisibility);
            this.buttonFourRow.setVisibility(lastItemRowVisibility);
            TextViewBindingAdapter.setText(this.buttonOne, firstItemTitle);
            this.buttonOneDivider.setVisibility(firstItemDividerVisibility);
            this.buttonOneRow.setVisibility(firstItemRowVisibility);
            TextViewBindingAdapter.setText(this.buttonThree, fourthItemTitle);
            this.buttonThreeDivider.setVisibility(fourthItemDividerVisibility);
            this.buttonThreeRow.setVisibility(fourthItemRowVisibility);
            TextViewBindingAdapter.setText(this.lastButton, secondItemTitle);
            this.lastButtonDivider.setVisibility(secondItemDividerVisibility);
            this.lastButtonRow.setVisibility(secondItemRowVisibility);
            TextViewBindingAdapter.setText(this.secondButton, thirdItemTitle);
            this.secondButtonDivider.setVisibility(thirdItemDividerVisibility);
            this.secondButtonRow.setVisibility(thirdItemRowVisibility);
        }
        // The toolbar is rebound last, after this binding's own views.
        executeBindingsOn(toolbar);
    }

    // forwards a click on the modus button with the given callback id to the listener as a zero-based index
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Each button reports the index of the item whose title it shows. For example, lastButton
        // shows item 1 and has mCallback9 with id 2, so case 2 calls onModusSelected(1).
        switch (sourceId) {
            case 1: {
                // The listener is copied to a local once. While it is null, clicks do nothing.
                ConjugationCardsActivity.ModusListener listener = mListener;
                if (listener != null) {
                    listener.onModusSelected(0);
                }
                break;
            }
            case 2: {
                ConjugationCardsActivity.ModusListener listener = mListener;
                if (listener != null) {
                    listener.onModusSelected(1);
                }
                break;
            }
            case 3: {
                ConjugationCardsActivity.ModusListener listener = mListener;
                if (listener != null) {
                    listener.onModusSelected(2);
                }
                break;
            }
            case 4: {
                ConjugationCardsActivity.ModusListener listener = mListener;
                if (listener != null) {
                    listener.onModusSelected(3);
                }
                break;
            }
            case 5: {
                ConjugationCardsActivity.ModusListener listener = mListener;
                if (listener != null) {
                    listener.onModusSelected(4);
                }
                break;
            }
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before setup. The constructor's
     * invalidateAll then replaces the value with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): listener
        flag 2 (0x4L): conjugations
        flag 3 (0x8L): null
    flag mapping end*/
}
