/*
 * Binds the yearly-offer layout to a click handler. The constructor locates twenty views and
 * exposes most of them as public fields. executeBindings attaches the handler's yearly purchase
 * listener to rootLayout. setHandler stores the handler, sets dirty bit 1 and requests a rebind.
 * executeBindings takes a snapshot of the flags, clears them, and sets the listener whenever the
 * handler bit or the full-rebind bit 4 is set.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privelio.itranslate.app.proconversion.handler.ProConversionHandler;
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel;

public class ActivityYearlyOfferBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final Button purchaseButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView featureOneText;
    @NonNull
    public final TextView featureTwoText;
    @NonNull
    public final TextView featureThreeText;
    @NonNull
    public final TextView featureFourText;
    @NonNull
    public final TextView featureFiveText;
    @NonNull
    public final TextView savingsText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView legalText;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView closeText;
    @NonNull
    public final ImageView closeIcon;
    @Nullable
    private ProConversionHandler mHandler;
    @Nullable
    private ProConversionViewModel mViewModel;
    // Bit 1: handler changed, bit 4: full rebind
    private long mDirtyFlags = -1;

    public ActivityYearlyOfferBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Fills 20 slots from the tagged views and the id map; the views found by id keep their
        // tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.headerText = (TextView) bindings[11];
        this.contentFrame = (FrameLayout) bindings[2];
        this.titleText = (TextView) bindings[7];
        this.logoImage = (ImageView) bindings[5];
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.purchaseButton = (Button) bindings[12];
        this.subtitleText = (TextView) bindings[10];
        this.priceText = (TextView) bindings[13];
        this.featureOneText = (TextView) bindings[9];
        this.featureTwoText = (TextView) bindings[15];
        this.featureThreeText = (TextView) bindings[17];
        this.featureFourText = (TextView) bindings[19];
        this.featureFiveText = (TextView) bindings[14];
        this.savingsText = (TextView) bindings[16];
        this.footerText = (TextView) bindings[18];
        this.badgeImage = (ImageView) bindings[4];
        this.legalText = (TextView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.closeText = (TextView) bindings[8];
        this.closeIcon = (ImageView) bindings[3];
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which mask 5 in executeBindings matches.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // 11 matches the id that setHandler passes to notifyPropertyChanged. Any id other than 11
        // or 38 returns false and changes nothing.
        if (11 == variableId) {
            setHandler((ProConversionHandler) variable);
        } else if (38 == variableId) {
            setViewModel((ProConversionViewModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setHandler(@Nullable ProConversionHandler Handler) {
        this.mHandler = Handler;
        // Only the flag update is locked; the field is assigned before the lock is taken.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        // Schedules a rebind rather than binding now, so repeated calls fold into one pass.
        super.requestRebind();
    }

    public void setViewModel(@Nullable ProConversionViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means that a handler set during this pass
        // marks bit 1 again for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener handlerYearlyPurchaseListenerAndroidViewViewOnClickListener = null;
        ProConversionHandler handler = this.mHandler;
        // Mask 5 is bit 1 (handler) or bit 4 (full rebind); a null handler leaves the listener
        // null.
        if ((dirtyFlags & 5) != 0 && handler != null) {
            handlerYearlyPurchaseListenerAndroidViewViewOnClickListener = handler.getYearlyPurchaseListener();
        }
        // Applied even when null, so a cleared handler also removes the click listener from
        // rootLayout.
        if ((dirtyFlags & 5) != 0) {
            this.rootLayout.setOnClickListener(handlerYearlyPurchaseListenerAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityYearlyOfferBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view whose tag names this layout; any other tag, null included,
        // throws a RuntimeException with that tag in its message.
        if ("layout/activity_yearly_offer_0".equals(view.getTag())) {
            return new ActivityYearlyOfferBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // Populated once at class load and read by mapBindings on each construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296491, 2);
        sViewsWithIds.put(2131297036, 3);
        sViewsWithIds.put(2131296763, 4);
        sViewsWithIds.put(2131296619, 5);
        sViewsWithIds.put(2131296802, 6);
        sViewsWithIds.put(2131296606, 7);
        sViewsWithIds.put(2131297035, 8);
        sViewsWithIds.put(2131296737, 9);
        sViewsWithIds.put(2131296659, 10);
        sViewsWithIds.put(2131296333, 11);
        sViewsWithIds.put(2131296636, 12);
        sViewsWithIds.put(2131296690, 13);
        sViewsWithIds.put(2131296757, 14);
        sViewsWithIds.put(2131296754, 15);
        sViewsWithIds.put(2131296758, 16);
        sViewsWithIds.put(2131296755, 17);
        sViewsWithIds.put(2131296759, 18);
        sViewsWithIds.put(2131296756, 19);
    }
}
