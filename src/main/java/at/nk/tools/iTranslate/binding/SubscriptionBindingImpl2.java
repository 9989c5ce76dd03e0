/*
 * Binds a subscription screen's views to a ProViewModel: prices and the discount come from the
 * presenter's LiveData and are formatted into string resources for the billed-at, monthly, save
 * and total texts, while the close, monthly and yearly buttons forward clicks, with the current
 * tracker, to presenter methods. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and refreshes just the views
 * whose bits are set. The included footer binding is kept in step through invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionBindingImpl2 extends SubscriptionBinding3 implements ClickListener.ClickHandler {

    /**
     * Describes the single included layout: the view at binding index 1, the content
     * ConstraintLayout, holds a terms_footer layout whose binding lands at index 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 26 is the total number of binding slots, indexes 0 to 25, and must equal the count
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, new String[]{"terms_footer"}, new int[]{9}, new int[]{R.layout.terms_footer});
        // Views without binding expressions are found by resource id and stored at indexes 10 to
        // 25, which the constructor reads back by those indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.choose_subscription_textview, 10);
        sViewsWithIds.put(R.id.one_year_textview, 11);
        sViewsWithIds.put(R.id.monthly_button_space, 12);
        sViewsWithIds.put(R.id.seven_day_trial_textview, 13);
        sViewsWithIds.put(R.id.try_free_textview, 14);
        sViewsWithIds.put(R.id.why_go_pro_textview, 15);
        sViewsWithIds.put(R.id.checkmark_offline_imageview, 16);
        sViewsWithIds.put(R.id.offline_mode_textview, 17);
        sViewsWithIds.put(R.id.checkmark_voice_imageview, 18);
        sViewsWithIds.put(R.id.voice_conversations_textview, 19);
        sViewsWithIds.put(R.id.checkmark_camera_imageview, 20);
        sViewsWithIds.put(R.id.camera_translation_textview, 21);
        sViewsWithIds.put(R.id.checkmark_website_imageview, 22);
        sViewsWithIds.put(R.id.website_translation_textview, 23);
        sViewsWithIds.put(R.id.checkmark_adfree_imageview, 24);
        sViewsWithIds.put(R.id.ad_free_textview, 25);
    }
    // views
    @NonNull
    private final ScrollView mRootScrollView;
    @NonNull
    private final ConstraintLayout mContentLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mMonthlyClickListener;
    @Nullable
    private final View.OnClickListener mYearlyClickListener;
    @Nullable
    private final View.OnClickListener mCloseClickListener;

    /**
     * mapBindings walks the root view once and fills a 26-slot array with views found by tag,
     * include or id; the private constructor then casts each slot by index.
     */
    public SubscriptionBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SubscriptionBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local field count: slot 0 watches the included footer and slots 1 to 4 watch
        // the presenter's LiveData, matching the cases in onFieldChange. Each bindings index must
        // land on the superclass parameter of the same view type, or the casts fail.
        super(bindingComponent, root, 5
            , (TextView) bindings[25]
            , (TextView) bindings[21]
            , (ImageView) bindings[24]
            , (ImageView) bindings[20]
            , (ImageView) bindings[16]
            , (ImageView) bindings[18]
            , (ImageView) bindings[22]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (Space) bindings[12]
            , (TextView) bindings[17]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (ImageButton) bindings[2]
            , (Button) bindings[7]
            , (Button) bindings[3]
            , (SubscriptionPriceBinding) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            );
        // Clearing the tags removes the data binding markers that mapBindings used to locate these
        // views.
        this.billedAtText.setTag(null);
        this.monthlyText.setTag(null);
        this.saveText.setTag(null);
        this.closeButton.setTag(null);
        this.monthlyButton.setTag(null);
        this.yearlyButton.setTag(null);
        this.mRootScrollView = (ScrollView) bindings[0];
        this.mRootScrollView.setTag(null);
        this.mContentLayout = (ConstraintLayout) bindings[1];
        this.mContentLayout.setTag(null);
        // Registers the footer as a child binding so it takes part in this binding's rebind cycle.
        setContainedBinding(this.termsFooter);
        this.totalText.setTag(null);
        setRootTag(root);
        // listeners
        mMonthlyClickListener = new ClickListener(this, 3);
        mYearlyClickListener = new ClickListener(this, 2);
        mCloseClickListener = new ClickListener(this, 1);
        // Schedules the first full bind, which is also the only kind of pass that attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment, not OR, replaces any pending bits with 0x80 alone; because every mask in
        // executeBindings includes 0x80, the next pass recomputes every text and attaches the
        // listeners.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        termsFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending bits here or in the included footer both mean a rebind is still due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (termsFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that the variable does not belong to
        // this layout.
        if (30 == variableId) {
            setTracker((TextTrackable) variable);
        }
        else if (31 == variableId) {
            setPresenter((ProViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The tracker is read only at click time, so its bit 0x20 lies outside every mask in
     * executeBindings and a new tracker changes no view.
     */
    @Override
    public void setTracker(@Nullable TextTrackable tracker) {
        this.mTracker = tracker;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * A new presenter sets 0x40, which every value mask contains, so all prices are reread and the
     * LiveData registrations move to the new presenter's objects.
     */
    @Override
    public void setPresenter(@Nullable ProViewModel presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * The footer gets the same owner; without a lifecycle owner, LiveData in binding expressions
     * is not observed and later value changes do not reach the views.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        termsFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, or 0 for the footer; each
        // handler sets the matching dirty bit (0x1 to 0x10). Returning true lets the library
        // schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onIncludeChanged((SubscriptionPriceBinding) object, fieldId);
            case 1 :
                return onBilledAtChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onTotalChanged((LiveData<String>) object, fieldId);
            case 3 :
                return onSavingsChanged((LiveData<Integer>) object, fieldId);
            case 4 :
                return onMonthlyChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(SubscriptionPriceBinding Include, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the footer dirty; any other property
        // id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBilledAtChanged(LiveData<String> BilledAt, int fieldId) {
        // A LiveData value change arrives with fieldId 0, so a new monthlyPrice value sets bit 0x2
        // here; the next three handlers do the same for bits 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTotalChanged(LiveData<String> Total, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSavingsChanged(LiveData<Integer> Savings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onMonthlyChanged(LiveData<String> Monthly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works with one presenter even if setPresenter runs at the
        // same time.
        ProViewModel presenter = mPresenter;
        String monthlyString = null;
        String billedAtString;
        String saveString;
        String totalString;

        // 0xde is the union of the three value masks below (0xc2, 0xcc, 0xd0); when none of their
        // bits is set, every string stays null and no text view is written.
        if ((dirtyFlags & 0xdeL) != 0) {
                // 0xc2 is 0x80 (full invalidate), 0x40 (presenter) or 0x2 (monthlyPrice); for
                // example, a new monthlyPrice value sets only 0x2, so only this block and the
                // billedAtText write below run.
                if ((dirtyFlags & 0xc2L) != 0) {
                        LiveData<String> billedAt;
                        if (presenter != null) {
                            // read presenter.monthlyPrice
                            billedAt = presenter.getMonthlyPrice();
                        } else {
                            billedAt = null;
                        }
                        // Points slot 1 at the current LiveData, replacing any earlier one; null
                        // drops the observer when there is no presenter.
                        updateLiveDataRegistration(1, billedAt);

                        String billedAtValue = (billedAt != null) ? billedAt.getValue() : null;
                        // A missing price is still passed as the format argument, so the text is
                        // set on every such pass, not only once a price exists.
                        billedAtString = this.billedAtText.getResources().getString(R.string.billed_at_xyzmo_thereafter, billedAtValue);
                } else {
                        billedAtString = null;
                }
                // 0xcc covers full invalidate, presenter, yearlyPrice (0x4) and discountPercent
                // (0x8); the total text uses both values, so a change to either rebuilds it.
                if ((dirtyFlags & 0xccL) != 0) {
                        LiveData<String> total;
                        LiveData<Integer> savings;
                        if (presenter != null) {
                            // read presenter.yearlyPrice
                            total = presenter.getYearlyPrice();
                            // read presenter.discountPercent
                            savings = presenter.getDiscountPercent();
                        } else {
                            total = null;
                            savings = null;
                        }
                        updateLiveDataRegistration(2, total);
                        updateLiveDataRegistration(3, savings);

                        String totalValue = (total != null) ? total.getValue() : null;
                        Integer savingsValue;
                        if (savings != null) {
                            savingsValue = savings.getValue();
                        } else {
                            savingsValue = null;
                        }

                        // "<total> - <you save>%"
                        String totalPart = this.totalText.getResources().getString(R.string.total_xyz, totalValue);
                        // A null percentage stays null rather than becoming text and is passed on
                        // as a format argument like the other missing values.
                        String savingsPercent = (savingsValue != null) ? savingsValue.toString() : null;
                        String totalWithSeparator = totalPart + " - ";
                        String totalWithSavings = totalWithSeparator + this.totalText.getResources().getString(R.string.you_save_xyz, savingsPercent);
                        totalString = totalWithSavings + "%";
                        // saveText depends only on discountPercent, so with just 0x4 (yearlyPrice)
                        // dirty, 0x4 & 0xc8 is 0, the string stays null and the saveText write
                        // below is skipped as well.
                        saveString = ((dirtyFlags & 0xc8L) != 0) ? this.saveText.getResources().getString(R.string.save_xyz, savingsValue) : null;
                } else {
                        totalString = null;
                        saveString = null;
                }
                // 0xd0 covers full invalidate, presenter and bit 0x10, the LiveData registered in
                // slot 4 and formatted into monthlyText.
                if ((dirtyFlags & 0xd0L) != 0) {
                        LiveData<String> monthly;
                        if (presenter != null) {
                            monthly = presenter.getYearlyPriceCurrencyCode();
                        } else {
                            monthly = null;
                        }
                        updateLiveDataRegistration(4, monthly);

                        if (monthly != null) {
                            monthlyString = monthly.getValue();
                        }
                        // With no LiveData the value stays null and is still formatted, so the
                        // view always gets text on this path.
                        monthlyString = this.monthlyText.getResources().getString(R.string.xyzmonth, monthlyString);
                }
        } else {
            billedAtString = null;
            monthlyString = null;
            saveString = null;
            totalString = null;
        }
        // Each view is written only under the same mask that built its string, so a null from a
        // skipped block never overwrites text whose inputs did not change.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.billedAtText, billedAtString);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.monthlyText, monthlyString);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.saveText, saveString);
        }
        // The listeners are fixed objects, so they are attached only on a full invalidate (0x80),
        // which the constructor triggers.
        if ((dirtyFlags & 0x80L) != 0) {
            this.closeButton.setOnClickListener(mCloseClickListener);
            this.monthlyButton.setOnClickListener(mMonthlyClickListener);
            this.yearlyButton.setOnClickListener(mYearlyClickListener);
        }
        // The footer receives the presenter whenever the presenter changes or everything is
        // invalidated.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.termsFooter.setSubscription(presenter);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            TextViewBindingAdapter.setText(this.totalText, totalString);
        }
        // Runs the footer's pending bindings in this same pass, after it has received the
        // presenter.
        executeBindingsOn(termsFooter);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // sourceId comes from the ClickListeners built in the constructor. Each case reads
        // presenter and tracker once into locals, does nothing without a presenter, and passes the
        // tracker on even when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ProViewModel presenter = mPresenter;
                TextTrackable tracker = mTracker;
                boolean presenterNotNull = false;

                presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.onSkipClicked(tracker);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ProViewModel presenter = mPresenter;
                TextTrackable tracker = mTracker;
                boolean presenterNotNull = false;

                presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.onYearlyClicked(tracker);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ProViewModel presenter = mPresenter;
                TextTrackable tracker = mTracker;
                boolean presenterNotNull = false;

                presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.onMonthlyTrialClicked(tracker);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): termsFooter
        flag 1 (0x2L): presenter.monthlyPrice
        flag 2 (0x4L): presenter.yearlyPrice
        flag 3 (0x8L): presenter.discountPercent
        flag 4 (0x10L): presenter.yearlyPriceCurrencyCode
        flag 5 (0x20L): tracker
        flag 6 (0x40L): presenter
        flag 7 (0x80L): null
    flag mapping end*/
}
