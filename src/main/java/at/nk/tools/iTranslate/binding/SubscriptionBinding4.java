/*
 * Binds a subscription offer screen to a ProViewModel presenter and a TextTrackable tracker, and
 * contains a terms footer binding. Setters and LiveData changes only set bits in dirtyFlags and
 * request a rebind; LiveData changes reach onFieldChange, which routes each local field id to a
 * handler that sets one bit. executeBindings takes a snapshot of the bits, clears them, re-reads
 * only the LiveData those bits call for, updates the views, and then runs the footer's own pass.
 * Three ClickListener callbacks route clicks through handleClick to presenter methods, passing the
 * current tracker.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionBinding4 extends SubscriptionBinding4Base implements ClickListener.ClickHandler {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // There are eighteen slots. The view in slot 1 includes the terms_footer layout, whose
        // binding lands in slot 6 and is handed to the base class as a SubscriptionPriceBinding.
        includes = new IncludedLayouts(18);
        SubscriptionBinding4.includes.setIncludes(1, new String[]{"terms_footer"}, new int[]{6}, new int[]{R.layout.terms_footer});
        (viewsWithIds = new SparseIntArray()).put(R.id.spacing_view_one, 7);
        SubscriptionBinding4.viewsWithIds.put(R.id.title_text_view, 8);
        SubscriptionBinding4.viewsWithIds.put(R.id.checkmark_one_imageview, 9);
        SubscriptionBinding4.viewsWithIds.put(R.id.list_item_one_textview, 10);
        SubscriptionBinding4.viewsWithIds.put(R.id.checkmark_two_imageview, 11);
        SubscriptionBinding4.viewsWithIds.put(R.id.list_item_two_textview, 12);
        SubscriptionBinding4.viewsWithIds.put(R.id.checkmark_three_imageview, 13);
        SubscriptionBinding4.viewsWithIds.put(R.id.list_item_three_textview, 14);
        SubscriptionBinding4.viewsWithIds.put(R.id.checkmark_four_imageview, 15);
        SubscriptionBinding4.viewsWithIds.put(R.id.list_item_four_textview, 16);
        SubscriptionBinding4.viewsWithIds.put(R.id.spacing_view_four, 17);
    }

    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    /**
     * Bits used below: 1 footer, 2/4/8 for changes in local fields 1/2/3, 16 tracker, 32
     * presenter, 64 full invalidation. executeBindings adds 0x80 to 0x400 for the two outcomes of
     * hasMonthlyPrice.
     */
    private long dirtyFlags;
    private final ScrollView scrollView;

    public SubscriptionBinding4(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 18, SubscriptionBinding4.includes, SubscriptionBinding4.viewsWithIds));
    }

    private SubscriptionBinding4(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The 4 is the number of observed local fields (ids 0 to 3) that onFieldChange dispatches.
        // Each cast index must match the slot given to that view in the static block.
        super(dataBindingComponent, view, 4, (ImageView) array[15], (ImageView) array[9], (ImageView) array[13], (ImageView) array[11], (ConstraintLayout) array[1], (TextView) array[16], (TextView) array[10], (TextView) array[14], (TextView) array[12], (Button) array[3], (ProgressBar) array[5], (ImageButton) array[2], (View) array[17], (View) array[7], (SubscriptionPriceBinding) array[6], (TextView) array[8], (Button) array[4]);
        this.dirtyFlags = -1L;
        // Tags are cleared on the views that executeBindings updates once mapBindings has located
        // them.
        this.primaryButton.setTag(null);
        this.scrollView = (ScrollView) array[0];
        this.scrollView.setTag(null);
        this.secondaryButton.setTag(null);
        this.trialView.setTag(null);
        this.closeButton.setTag(null);
        this.setContainedBinding(this.footer);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Each listener carries a fixed id that handleClick switches on. The wiring in
        // executeBindings gives 1 to closeButton, 2 to secondaryButton and 3 to titleView.
        this.callback3 = new ClickListener(this, 3);
        this.callback1 = new ClickListener(this, 1);
        this.callback2 = new ClickListener(this, 2);

        // This replaces the initial -1 with bit 64, so the first pass runs every branch, including
        // the click wiring.
        invalidateAll();
    }

    // Field id 0 stands for a change of all properties of the observed object.
    private boolean onChangeTermsFooter(SubscriptionPriceBinding binding, int fieldId) {
        boolean changed;
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeTitleData(androidx.lifecycle.MutableLiveData<String> data, int fieldId) {
        boolean changed;
        if (fieldId == 0) {
            synchronized(this) {
                // Local field 3 is registered for getTrialPriceLabel, so bit 8 triggers only the
                // 0x68 branch that rereads that label.
                this.dirtyFlags |= 8;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeMonthData(LiveData<String> data, int fieldId) {
        boolean changed;
        if (fieldId == 0) {
            synchronized(this) {
                // Local field 1 holds the monthly price. Bit 2 falls in mask 0x66, so
                // hasMonthlyPrice is re-read first, and the price is re-read only if that flag is
                // true.
                this.dirtyFlags |= 2;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeTrialData(LiveData<Boolean> data, int fieldId) {
        boolean changed;
        if (fieldId == 0) {
            synchronized(this) {
                // Local field 2 holds hasMonthlyPrice. Bit 4 lies in both 0x66 and 0x64, so both
                // the title and the trial view's visibility are recomputed.
                this.dirtyFlags |= 4;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public final void handleClick(final int n, final View view) {
        switch (n) {
            case 3: {
                final ProViewModel presenter = this.presenter;
                final TextTrackable tracker = this.tracker;
                // With no presenter the click is dropped. The tracker is passed as it stands, even
                // when null.
                if (presenter != null) {
                    presenter.onMonthlyClicked(tracker);
                    break;
                }
                break;
            }
            case 2: {
                final ProViewModel presenter2 = this.presenter;
                final TextTrackable tracker2 = this.tracker;
                if (presenter2 != null) {
                    presenter2.onYearlyTrialClicked(tracker2);
                    break;
                }
                break;
            }
            case 1: {
                final ProViewModel presenter3 = this.presenter;
                final TextTrackable tracker3 = this.tracker;
                if (presenter3 != null) {
                    presenter3.onSkipClicked(tracker3);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setTracker(final TextTrackable tracker) {
        this.tracker = tracker;
        synchronized(this) {
            // Bit 16 is outside mask 0x6e, so a new tracker updates no views; handleClick reads
            // this.tracker at click time instead.
            this.dirtyFlags |= 16;
        }
        // 30 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setPresenter(final ProViewModel presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 32 is in every mask except 0x40, so a new presenter re-registers all three
            // LiveData and resets the footer's subscription.
            this.dirtyFlags |= 32;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String loggedOut = null;
        boolean safeUnbox = false;
        int i = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so any change arriving during the
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProViewModel presenter = this.presenter;
        // 0x6e covers bits 2, 4, 8, 32 and 64. A pass triggered only by bit 1 (footer) or bit 16
        // (tracker) skips straight to the footer's pass.
        if ((dirtyFlags & 0x6eL) != 0L) {
            if ((dirtyFlags & 0x66L) != 0L) {
                LiveData<Boolean> hasMonthlyPrice;
                if (presenter != null) {
                    hasMonthlyPrice = presenter.getHasMonthlyPrice();
                } else {
                    hasMonthlyPrice = null;
                }
                // This points local field 2 at the current presenter's LiveData, so its later
                // changes arrive as onFieldChange case 2.
                updateLiveDataRegistration(2, hasMonthlyPrice);
                Boolean hasMonthlyPriceData = hasMonthlyPrice != null ? hasMonthlyPrice.getValue() : null;
                // safeUnbox turns a null Boolean into false, so a missing presenter or an unset
                // value counts as no monthly price.
                safeUnbox = ViewDataBinding.safeUnbox(hasMonthlyPriceData);
                if ((dirtyFlags & 0x66L) != 0L) {
                    if (safeUnbox) {
                        // 0x100 selects the formatted monthly title, and 0x80 selects the empty
                        // title.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0L) {
                    if (safeUnbox) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // For example, with hasMonthlyPrice true and bit 32 set, i becomes 8 (View.GONE)
                // and the trial view is hidden. Otherwise i is 0 (View.VISIBLE).
                if ((dirtyFlags & 0x64L) != 0L && safeUnbox) {
                    i = 8;
                } else {
                    i = 0;
                }
            }
            String loggedIn = null;
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<String> trialPriceLabel;
                if (presenter != null) {
                    trialPriceLabel = presenter.getTrialPriceLabel();
                } else {
                    trialPriceLabel = null;
                }
                updateLiveDataRegistration(3, trialPriceLabel);
                if (trialPriceLabel != null) {
                    loggedIn = trialPriceLabel.getValue();
                } else {
                    loggedIn = null;
                }
            }
            // Only when hasMonthlyPrice is true is the monthly price read and local field 1
            // re-registered in this pass.
            if ((dirtyFlags & 0x100L) != 0L) {
                LiveData<String> monthlyPrice;
                if (presenter != null) {
                    monthlyPrice = presenter.getMonthlyPrice();
                } else {
                    monthlyPrice = null;
                }
                updateLiveDataRegistration(1, monthlyPrice);
                String monthlyPriceData = monthlyPrice != null ? monthlyPrice.getValue() : null;
                // The monthly price is the format argument of R.string.xyzmonth, taken from the
                // title view's resources.
                loggedOut = this.titleView.getResources().getString(R.string.xyzmonth, monthlyPriceData);
            }
            String titleText = null;
            if ((dirtyFlags & 0x66L) != 0L) {
                if (safeUnbox) {
                    titleText = loggedOut;
                } else {
                    // Without a monthly price the title is set to an empty string rather than left
                    // with old text.
                    titleText = "";
                }
            }
            // Bit 64 appears only through invalidateAll, so the listeners are attached on the
            // first pass and on each full invalidation.
            if ((dirtyFlags & 0x40L) != 0L) {
                this.secondaryButton.setOnClickListener(this.callback2);
                this.closeButton.setOnClickListener(this.callback1);
                this.titleView.setOnClickListener(this.callback3);
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                // The secondary button shows the trial price label, which comes from the 0x68
                // branch.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryButton, loggedIn);
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                this.trialView.setVisibility(i);
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                // The footer receives the same presenter, but only when the presenter changes or
                // on a full invalidation.
                this.footer.setSubscription(presenter);
            }
            if ((dirtyFlags & 0x66L) != 0L) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
            }
        }
        // This runs on every pass regardless of the mask, which is how bit 1 (footer changes) is
        // handled.
        ViewDataBinding.executeBindingsOn(this.footer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the footer counts as pending here too.
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 64 is in every mask that executeBindings tests, so this one bit makes the next
            // pass refresh every view.
            this.dirtyFlags = 64L;
        }
        this.footer.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, final Object o, final int n2) {
        // The ids match the registrations in executeBindings: 1 monthly price, 2 hasMonthlyPrice,
        // 3 trial price label, and 0 the footer binding.
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangeTitleData((androidx.lifecycle.MutableLiveData) o, n2);
            }
            case 2: {
                return this.onChangeTrialData((LiveData) o, n2);
            }
            case 1: {
                return this.onChangeMonthData((LiveData) o, n2);
            }
            case 0: {
                return this.onChangeTermsFooter((SubscriptionPriceBinding) o, n2);
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same lifecycle owner, so its LiveData bindings follow the same owner
        // as this one.
        this.footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Ids 30 and 31 are accepted, and any other id returns false.
        boolean b = true;
        if (30 == n) {
            this.setTracker((TextTrackable) o);
        } else {
            if (31 != n) {
                b = false;
                return b;
            }
            this.setPresenter((ProViewModel) o);
        }
        return b;
    }
}
