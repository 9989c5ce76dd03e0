/*
 * Binds a subscription paywall layout to a ProViewModel plan and a TextTrackable tracking value.
 * It shows monthly and yearly price texts on two buttons, toggles a progress bar and passes the
 * plan to an included footer binding. Setters and LiveData callbacks only OR bits into dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, derives branch bits
 * from the plan's hasMonthlyPrice value and updates just the views whose mask matches. Click
 * listeners made in the constructor route through onClick, which reads the current plan and
 * tracking value at click time.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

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

public class PaywallBinding3 extends PaywallBinding2 implements ClickListener.ClickHandler {

	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// The view in slot 1 holds the terms_footer include, which mapBindings places at slot 6.
		// Views found by id land in slots 7 to 21, so there are 22 slots in all.
		sIncludes = new IncludedLayouts(22);
		sIncludes.setIncludes(1, new String[] {"terms_footer"}, new int[] { 6 }, new int[] { R.layout.terms_footer });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.spacing_view_one, 7);
		sViewsWithIds.put(R.id.title_text_view, 8);
		sViewsWithIds.put(R.id.price_info_text_view, 9);
		sViewsWithIds.put(R.id.checkmark_one_imageview, 10);
		sViewsWithIds.put(R.id.list_item_one_textview, 11);
		sViewsWithIds.put(R.id.checkmark_two_imageview, 12);
		sViewsWithIds.put(R.id.list_item_two_textview, 13);
		sViewsWithIds.put(R.id.checkmark_three_imageview, 14);
		sViewsWithIds.put(R.id.list_item_three_textview, 15);
		sViewsWithIds.put(R.id.checkmark_four_imageview, 16);
		sViewsWithIds.put(R.id.list_item_four_textview, 17);
		sViewsWithIds.put(R.id.checkmark_five_imageview, 18);
		sViewsWithIds.put(R.id.list_item_five_textview, 19);
		sViewsWithIds.put(R.id.cancel_info_text_view, 20);
		sViewsWithIds.put(R.id.spacing_view_four, 21);
	}

	private final android.widget.ScrollView scrollView;
	private final android.view.View.OnClickListener yearlyclicklistener;
	private final android.view.View.OnClickListener restoreclicklistener;
	private final android.view.View.OnClickListener monthlyclicklistener;
	/**
	 * Bits: 0x1 field 0, 0x2 monthly price, 0x4 hasMonthlyPrice and 0x8 yearly price LiveData,
	 * 0x10 tracking data, 0x20 plan, 0x40 full rebind. Starting at -1 keeps everything pending
	 * until the constructor's invalidateAll narrows it to 0x40. Bits 0x80 to 0x1000 exist only in
	 * executeBindings' local copy.
	 */
	private long dirtyFlags = -1L;

	public PaywallBinding3(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
	}

	private PaywallBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The count 4 is the number of observable local field ids, matching cases 0 to 3 of
		// onFieldChange. The other arguments hand the mapped views to the parent's fields by slot.
		super(bindingComponent, view, 4
			, (android.widget.TextView) bindings[20]
			, (android.widget.ImageView) bindings[18]
			, (android.widget.ImageView) bindings[16]
			, (android.widget.ImageView) bindings[10]
			, (android.widget.ImageView) bindings[14]
			, (android.widget.ImageView) bindings[12]
			, (ConstraintLayout) bindings[1]
			, (android.widget.TextView) bindings[19]
			, (android.widget.TextView) bindings[17]
			, (android.widget.TextView) bindings[11]
			, (android.widget.TextView) bindings[15]
			, (android.widget.TextView) bindings[13]
			, (android.widget.Button) bindings[3]
			, (android.widget.TextView) bindings[9]
			, (android.widget.ProgressBar) bindings[5]
			, (android.widget.ImageButton) bindings[2]
			, (android.view.View) bindings[21]
			, (android.view.View) bindings[7]
			, (SubscriptionPriceBinding) bindings[6]
			, (android.widget.TextView) bindings[8]
			, (android.widget.Button) bindings[4]
			);
		this.mRootLayout.setTag(null);
		this.scrollView = (android.widget.ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.mContinueButton.setTag(null);
		this.mProgressBar.setTag(null);
		this.mCloseButton.setTag(null);
		// Marks the footer as contained, so its rebind requests go through this binding and
		// executeBindingsOn runs it at the end of each pass.
		setContainedBinding(this.mFooter);
		this.mRestoreButton.setTag(null);
		setRootTag(view);
		// Ids 1 to 3 are the sourceView values onClick switches on. The listeners must exist
		// before the first rebind attaches them under bit 0x40.
		this.yearlyclicklistener = new ClickListener(this, 2);
		this.restoreclicklistener = new ClickListener(this, 3);
		this.monthlyclicklistener = new ClickListener(this, 1);
		invalidateAll();
	}

	/**
	 * Resets to bit 0x40, which every view mask in executeBindings includes, so the next pass
	 * redraws all views, attaches the listeners and re-registers the LiveData. The footer is
	 * invalidated too, because it keeps its own flags.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x40L;
		}
		mFooter.invalidateAll();
		requestRebind();
	}

	/**
	 * Either this binding's bits or the footer's pending state alone is enough to report pending
	 * work.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (mFooter.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts id 30 (tracking data) and id 31 (plan); any other id returns false so the caller
	 * knows the variable is not handled here. A wrong type for a known id fails at the cast.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (30 == variableId) {
			setTrackingData((TextTrackable) variable);
		}
		else if (31 == variableId) {
			setPlan((ProViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Bit 0x10 is in none of executeBindings' masks; the tracking value is only read when a button
	 * is clicked, so a change here redraws nothing.
	 */
	@Override
	public void setTrackingData(TextTrackable TrackingData) {
		this.mTrackingData = TrackingData;
		synchronized(this) {
			dirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(30);
		super.requestRebind();
	}
	/**
	 * Bit 0x20 is in every view mask, so a new plan refreshes both price texts, the progress bar
	 * and the footer, and re-registers the plan's LiveData objects.
	 */
	@Override
	public void setPlan(ProViewModel Plan) {
		this.mPlan = Plan;
		synchronized(this) {
			dirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(31);
		super.requestRebind();
	}

	/**
	 * Forwarded so LiveData inside the footer is observed with the same lifecycle owner.
	 */
	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		mFooter.setLifecycleOwner(lifecycleOwner);
	}

	/**
	 * The local field id is the slot given to updateLiveDataRegistration: 1 monthly price, 2 the
	 * hasMonthlyPrice LiveData (handled by onChangeTrialState), 3 yearly price. Unknown ids return
	 * false and cause no rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeSpacingState((SubscriptionPriceBinding) object, fieldId);
			case 1 :
				return onChangeMonthlyPrice((LiveData<java.lang.String>) object, fieldId);
			case 2 :
				return onChangeTrialState((LiveData<java.lang.Boolean>) object, fieldId);
			case 3 :
				return onChangeYearlyPrice((LiveData<java.lang.String>) object, fieldId);
		}
		return false;
	}
	/**
	 * Only fieldId 0 marks a bit and returns true; any other field id is ignored. The three
	 * handlers below follow the same rule for their own bit.
	 */
	private boolean onChangeSpacingState(SubscriptionPriceBinding SpacingState, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeMonthlyPrice(LiveData<java.lang.String> MonthlyPrice, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeTrialState(LiveData<java.lang.Boolean> TrialState, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeYearlyPrice(LiveData<java.lang.String> YearlyPrice, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Copies and clears the shared flags under the lock, so a setter running during the pass sets
	 * fresh bits for a later pass instead of being lost. Derived bits are then added only to the
	 * local copy.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ProViewModel plan = mPlan;
		boolean planHasMonthlyPrice = false;
		int spacingStateInt81SpacingStateInt80 = 0;
		java.lang.String monthlyPriceValue = null;
		java.lang.String yearlyPriceValue = null;

		// Mask 0x6e is any change affecting a price text or the progress bar. It reads
		// hasMonthlyPrice first because every view below depends on it.
		if ((dirtyFlags & 0x6eL) != 0) {
			LiveData<java.lang.Boolean> monthlyVisible = null;
			java.lang.Boolean trialStateValue = null;
			if (plan != null) {
				monthlyVisible = plan.getHasMonthlyPrice();
			}
			// Re-registers slot 2 with the current LiveData, so a later value change calls
			// onChangeTrialState and sets 0x4. A null plan passes null here.
			updateLiveDataRegistration(2, monthlyVisible);

			if (monthlyVisible != null) {
				trialStateValue = monthlyVisible.getValue();
			}

			// safeUnbox turns a null value into false, so a null plan or an unset LiveData shows
			// the no-monthly state.
			planHasMonthlyPrice = ViewDataBinding.safeUnbox(trialStateValue);
			// Each mask picks a pair of branch bits: 0x100/0x80 for the monthly text (0x66),
			// 0x400/0x200 for the yearly text (0x6c) and 0x1000/0x800 for the progress bar (0x64).
			// The 0x100 and 0x400 bits gate fetching the price strings below.
			if ((dirtyFlags & 0x66L) != 0) {
				if(planHasMonthlyPrice) {
					dirtyFlags |= 0x100L;
				}
				else {
					dirtyFlags |= 0x80L;
				}
			}
			if ((dirtyFlags & 0x6cL) != 0) {
				if(planHasMonthlyPrice) {
					dirtyFlags |= 0x400L;
				}
				else {
					dirtyFlags |= 0x200L;
				}
			}
			if ((dirtyFlags & 0x64L) != 0) {
				if(planHasMonthlyPrice) {
					dirtyFlags |= 0x1000L;
				}
				else {
					dirtyFlags |= 0x800L;
				}
			}
			// the progress bar is hidden once the flag is set
			if ((dirtyFlags & 0x64L) != 0 && planHasMonthlyPrice) {
				// Example: plan just set (0x20) with hasMonthlyPrice true gives 8, View.GONE;
				// false gives 0, View.VISIBLE.
				spacingStateInt81SpacingStateInt80 = 8;
			}
			else {
				spacingStateInt81SpacingStateInt80 = 0;
			}
		}
		if ((dirtyFlags & 0x100L) != 0) {
			LiveData<java.lang.String> monthlyPrice = null;
			if (plan != null) {
				monthlyPrice = plan.getMonthlyPrice();
			}
			// The monthly price LiveData is observed at slot 1, and its current value, possibly
			// null, is formatted into the subscribe_monthly string.
			updateLiveDataRegistration(1, monthlyPrice);
			java.lang.String monthlyPriceText = monthlyPrice != null ? monthlyPrice.getValue() : null;
			monthlyPriceValue = mRestoreButton.getResources().getString(R.string.subscribe_monthly___xyz, monthlyPriceText);
		}
		if ((dirtyFlags & 0x400L) != 0) {
			LiveData<java.lang.String> yearlyPrice = null;
			if (plan != null) {
				yearlyPrice = plan.getYearlyPrice();
			}
			updateLiveDataRegistration(3, yearlyPrice);
			java.lang.String yearlyPriceText = yearlyPrice != null ? yearlyPrice.getValue() : null;
			yearlyPriceValue = mContinueButton.getResources().getString(R.string.subscribe_yearly___xyz, yearlyPriceText);
		}
		// Monthly text: null means leave the button untouched this pass, "" clears it when there
		// is no monthly price, and otherwise it is the formatted price from above.
		long monthlyTextFlags = dirtyFlags & 0x66L;
		if (monthlyTextFlags != 0) {
			if (!planHasMonthlyPrice) {
				monthlyPriceValue = "";
			}
		}
		else {
			monthlyPriceValue = null;
		}
		long yearlyTextFlags = dirtyFlags & 0x6cL;
		// Example: only the yearly price changed (0x8). Mask 0x66 misses, so the monthly text
		// stays, while 0x6c matches and the continue button gets the new formatted price, or "" if
		// hasMonthlyPrice is false.
		java.lang.String yearlyText = yearlyTextFlags != 0 ? planHasMonthlyPrice ? yearlyPriceValue : "" : null;
		if ((dirtyFlags & 0x40L) != 0) {
			// Listeners are attached only on a full rebind: the yearly button 2, the monthly
			// button 1 (monthly purchase), the close button 3 (skip).
			this.mContinueButton.setOnClickListener(yearlyclicklistener);
			this.mCloseButton.setOnClickListener(restoreclicklistener);
			this.mRestoreButton.setOnClickListener(monthlyclicklistener);
		}
		if (yearlyTextFlags != 0) {
			TextViewBindingAdapter.setText(this.mContinueButton, yearlyText);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			this.mProgressBar.setVisibility(spacingStateInt81SpacingStateInt80);
		}
		// Only a plan change or a full rebind (0x60) pushes the plan into the footer; LiveData
		// changes do not.
		if ((dirtyFlags & 0x60L) != 0) {
			this.mFooter.setSubscription(plan);
		}
		if (monthlyTextFlags != 0) {
			TextViewBindingAdapter.setText(this.mRestoreButton, monthlyPriceValue);
		}
		// Runs the footer's pending bindings in the same pass, after it has received the plan.
		executeBindingsOn(mFooter);
	}

	/**
	 * Each case reads mPlan and mTrackingData at click time, so a click uses the latest values;
	 * with no plan set the click does nothing.
	 */
	@Override
	public final void onClick(int sourceView, android.view.View callbackArg) {
		switch(sourceView) {
			case 1: {
				ProViewModel plan = mPlan;
				TextTrackable tracking = mTrackingData;

				boolean planNotNull = false;

				planNotNull = plan != null;
				if (planNotNull) {


					plan.onMonthlyClicked(tracking);
				}
				break;
			}
			case 2: {
				ProViewModel plan = mPlan;
				TextTrackable tracking = mTrackingData;

				boolean planNotNull = false;

				planNotNull = plan != null;
				if (planNotNull) {


					plan.onYearlyClicked(tracking);
				}
				break;
			}
			case 3: {
				ProViewModel plan = mPlan;
				TextTrackable tracking = mTrackingData;

				boolean planNotNull = false;

				planNotNull = plan != null;
				if (planNotNull) {


					plan.onSkipClicked(tracking);
				}
				break;
			}
		}
	}
}
