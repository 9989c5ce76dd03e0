/*
 * Binds an onboarding layout with a ViewPager, a TabLayout, a button and several clickable views,
 * and routes clicks on four of those views to a ProViewModel. Four ClickListener objects, each
 * carrying a source id, call back into onClick, which reads the current subscription and tracking
 * models at click time. executeBindings attaches the listeners only on the full rebind that
 * invalidateAll schedules. A model set later only marks its own dirty bit.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.google.android.material.tabs.TabLayout;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class OnboardingPagerBindingImpl extends SubscriptionTabBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener4;
    private long mDirtyFlags;

    static {
        // Views that have only an id fill slots 5 to 9 of the 10-slot array built by mapBindings.
        // Slot 0 is the root, and slots 1 to 4 hold the other views passed to the superclass.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_pager, 5);
        viewsWithIds.put(R.id.tab_dots, 6);
        viewsWithIds.put(R.id.title_text_view, 7);
        viewsWithIds.put(R.id.start_trial_button, 8);
        viewsWithIds.put(R.id.terms_privacy_dot, 9);
    }

    public OnboardingPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, OnboardingPagerBindingImpl.includes, OnboardingPagerBindingImpl.viewsWithIds));
    }

    private OnboardingPagerBindingImpl(DataBindingComponent component, View v, Object[] bindings) {
        super(component, v, 0, (TextView) bindings[2], (ViewPager) bindings[5], (TextView) bindings[4], (ImageButton) bindings[1], (Button) bindings[8], (TabLayout) bindings[6], (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[7]);
        // Replaced with 4 by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        // Tags are cleared on the root and on each of the four views that later receive a click
        // listener.
        this.textTitleBottom.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.privacyLegalLink.setTag(null);
        this.closeButton.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(v);
        // Created before invalidateAll, whose rebind attaches them. The number is the source id
        // that reaches onClick; for example, clickListener4 is set on privacyLegalLink and arrives
        // as case 4.
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ProViewModel viewModel;
        TextTrackable viewModel2;
        boolean viewModelJavaLangObjectNull1 = false;
        switch (sourceId) {
            case 1:
                viewModel = this.mSubscriptionViewModel;
                viewModel2 = this.mTrackingViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull1 = true;
                }
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onSkipClicked(viewModel2);
                    return;
                }
                return;
            case 2:
                viewModel = this.mSubscriptionViewModel;
                viewModel2 = this.mTrackingViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull1 = true;
                }
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onTermsClicked(viewModel2);
                    return;
                }
                return;
            case 3:
                viewModel = this.mSubscriptionViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull1 = true;
                }
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onLearnMoreClicked();
                    return;
                }
                return;
            case 4:
                viewModel = this.mSubscriptionViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull1 = true;
                }
                if (viewModelJavaLangObjectNull1) {
                    viewModel.onUpgradeClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets dirty bit 1 and notifies property id 19, the id that setVariable routes here. The
     * rebind it requests changes no views, because executeBindings acts only on bit 4.
     */
    @Override
    public void setSubscriptionViewModel(@Nullable ProViewModel subscriptionViewModel) {
        this.mSubscriptionViewModel = subscriptionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Same pattern as setSubscriptionViewModel, using dirty bit 2 and property id 30.
     */
    @Override
    public void setTrackingViewModel(@Nullable TextTrackable trackingViewModel) {
        this.mTrackingViewModel = trackingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 4, for example leaving mDirtyFlags at 4 after the
        // constructor. A later setter call sets only 1 or 2 and skips this block.
        if ((dirtyFlags & 4) != 0) {
            this.textTitleBottom.setOnClickListener(this.clickListener2);
            this.privacyLegalLink.setOnClickListener(this.clickListener4);
            this.closeButton.setOnClickListener(this.clickListener1);
            this.titleTextView.setOnClickListener(this.clickListener3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int sourceId) {
        return false;
    }

    /**
     * Routes ids 19 and 30 to their setters and returns false for any other id. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (19 == variableId) {
            setSubscriptionViewModel((ProViewModel) variable);
        } else if (30 != variableId) {
            return false;
        } else {
            setTrackingViewModel((TextTrackable) variable);
        }
        return true;
    }
}
