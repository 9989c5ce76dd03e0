/*
 * Binds the subscription layout to a ProViewModel and a tracking event through dirty bits. Setters
 * and LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views they affect. The monthly price
 * LiveData is observed in local field slot 0, so a price change re-renders descriptionText. Click
 * listeners are installed once and route through onClick by callback id, which reads the current
 * view model and tracking event at the moment of the click.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

/**
 * Binds the subscription screen. descriptionText shows the monthly price, and four views send
 * clicks to the ProViewModel, the trial and skip clicks together with the current trackingEvent.
 */
public class SubscriptionBindingImpl extends SubscriptionBinding implements at.nk.tools.iTranslate.generated.callback.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots in the array that mapBindings fills. Slots 0 to 5 are
     * not listed here: they hold the root, closeButton, primaryButton, descriptionText,
     * secondaryButton and titleText.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_artwork, 6);
        sViewsWithIds.put(R.id.icon_offline_translation, 7);
        sViewsWithIds.put(R.id.header_offline_translation, 8);
        sViewsWithIds.put(R.id.description_offline_translation, 9);
        sViewsWithIds.put(R.id.icon_voice_translation, 10);
        sViewsWithIds.put(R.id.header_voice_translation, 11);
        sViewsWithIds.put(R.id.description_voice_translation, 12);
        sViewsWithIds.put(R.id.icon_camera_translation, 13);
        sViewsWithIds.put(R.id.header_camera_translation, 14);
        sViewsWithIds.put(R.id.description_camera_translation, 15);
        sViewsWithIds.put(R.id.background_area, 16);
        sViewsWithIds.put(R.id.marginSpacerTop, 17);
        sViewsWithIds.put(R.id.checkbox_verb, 18);
        sViewsWithIds.put(R.id.checkbox_website, 19);
        sViewsWithIds.put(R.id.checkbox_adfree, 20);
        sViewsWithIds.put(R.id.marginSpacerBottom, 21);
        sViewsWithIds.put(R.id.label_verb, 22);
        sViewsWithIds.put(R.id.label_website, 23);
        sViewsWithIds.put(R.id.label_adfree, 24);
        sViewsWithIds.put(R.id.terms_of_service, 25);
        sViewsWithIds.put(R.id.privacy_policy, 26);
    }
    // dirty flags: 0x1 viewModel.monthlyPrice, 0x2 trackingEvent, 0x4 viewModel, 0x8 click listeners not yet set
    private long mDirtyFlags = -1L;
    private final ScrollView scrollView;
    /**
     * Each listener wraps this binding together with a callback id, and a click comes back to
     * onClick carrying that id.
     */
    private final android.view.View.OnClickListener offlineClickListener;
    private final android.view.View.OnClickListener voiceClickListener;
    private final android.view.View.OnClickListener cameraClickListener;
    private final android.view.View.OnClickListener termsClickListener;

    public SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 27-slot array, indices 0 to 26, which the private constructor reads
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local field slots, and slot 0 is used for the monthly
        // price LiveData. The casts must follow the parent constructor's parameter order; for
        // example, slot 20 goes to checkboxAdfree.
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (ImageView) bindings[16]
                , (ImageView) bindings[20]
                , (ImageView) bindings[18]
                , (ImageView) bindings[19]
                , (Button) bindings[2]
                , (TextView) bindings[15]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (Button) bindings[4]
                , (ImageView) bindings[6]
                , (TextView) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (ImageView) bindings[13]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (TextView) bindings[24]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (Space) bindings[21]
                , (Space) bindings[17]
                , (TextView) bindings[3]
                , (TextView) bindings[26]
                , (ImageButton) bindings[1]
                , (TextView) bindings[25]
        );
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.descriptionText.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // Callback ids are 1 for closeButton, 2 for primaryButton, 3 for secondaryButton and 4 for
        // titleText, matching the listener assignments in executeBindings and the switch in
        // onClick.
        offlineClickListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 2);
        voiceClickListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 3);
        cameraClickListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 1);
        termsClickListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 4);
        // Sets 0x8 and requests a rebind, so the first executeBindings installs the listeners and
        // renders descriptionText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing: 0x8 alone passes both masks in executeBindings, so
                // every view is refreshed, and 0x2 has no view of its own to refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from setTrackingEvent, even though
            // executeBindings then changes no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 30 goes to the tracking event and 31 to the view model. Any other id returns
        // false, telling the caller this binding does not hold that variable. An object of the
        // wrong type fails in the cast.
        if (30 == variableId) {
            setTrackingEvent((TextTrackable) variable);
        }
        else      if (31 == variableId) {
            setViewModel((ProViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrackingEvent(TextTrackable TrackingEvent) {
        // The 0x2 bit is in neither mask used by executeBindings, so no view changes; the new
        // value matters only to onClick, which reads the field at click time.
        this.mTrackingEvent = TrackingEvent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ProViewModel ViewModel) {
        // With 0x4 set, the next pass fetches this view model's monthlyPrice and moves the slot 0
        // observation to it. A null view model drops the observation, and the text is rebuilt with
        // a null price argument.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. A change there arrives with fieldId 0, which marks
        // 0x1 and returns true so that the base class schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMonthlyPrice((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMonthlyPrice(LiveData<String> ViewModelMonthlyPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags in one locked step, so a change that lands while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String monthlyPriceText = null;
        ProViewModel viewModel = this.mViewModel;
        LiveData<java.lang.String> viewModelMonthlyPrice = null;
        java.lang.String viewModelMonthlyPriceValue = null;

        // Mask 0xd is 0x1 | 0x4 | 0x8, covering a new price, a new view model or the initial pass.
        // For example, after only setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so the
        // price is read again.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.monthlyPrice
                viewModelMonthlyPrice = viewModel.getMonthlyPrice();
            }
            // Runs even when viewModelMonthlyPrice is null; that unregisters any LiveData watched
            // in slot 0 before, so an old view model stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelMonthlyPrice);

            if (viewModelMonthlyPrice != null) {
                // read viewModel.monthlyPrice.getValue()
                viewModelMonthlyPriceValue = viewModelMonthlyPrice.getValue();
            }

            // The string is built even when there is no view model or no price value yet, and in
            // that case the format argument is null.
            monthlyPriceText = descriptionText.getResources().getString(R.string.then_xyzmonth, viewModelMonthlyPriceValue);
        }
        // Runs only on the first pass or after invalidateAll. The listener objects are final, so
        // there is nothing to reassign on later passes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.titleText.setOnClickListener(termsClickListener);
            this.primaryButton.setOnClickListener(offlineClickListener);
            this.secondaryButton.setOnClickListener(voiceClickListener);
            this.closeButton.setOnClickListener(cameraClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, monthlyPriceText);
        }
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // With no view model the click does nothing. Because the fields are read at click time,
        // values set after binding are still used.
        switch(callbackId) {
            case 1: {
                TextTrackable trackingEvent = this.mTrackingEvent;
                boolean viewModelJavaLangObjectNull = false;
                ProViewModel viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDismissClicked();
                }
                break;
            }
            // Cases 2 and 3 make the same call, so primaryButton and secondaryButton act alike.
            case 2: {
                TextTrackable trackingEvent = this.mTrackingEvent;
                boolean viewModelJavaLangObjectNull = false;
                ProViewModel viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMonthlyTrialClicked(trackingEvent);
                }
                break;
            }
            case 3: {
                TextTrackable trackingEvent = this.mTrackingEvent;
                boolean viewModelJavaLangObjectNull = false;
                ProViewModel viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMonthlyTrialClicked(trackingEvent);
                }
                break;
            }
            case 4: {
                TextTrackable trackingEvent = this.mTrackingEvent;
                boolean viewModelJavaLangObjectNull = false;
                ProViewModel viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSkipClicked(trackingEvent);
                }
                break;
            }
        }
    }
}
