/*
 * Drives an offline-mode card from two variables. A TranslationResultViewModel supplies an
 * error-visible LiveData that decides whether the title shows and whether the container and switch
 * are active. A VisibilityState supplies a footer visibility that is applied to the card itself.
 * Setters and observer callbacks only OR bits into mDirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the lock, then touches only the views whose
 * inputs are marked. LiveData changes arrive through onFieldChange at local field 0, and
 * VisibilityState changes at local field 1.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.translation.TranslationResultViewModel;
import com.privelio.itranslate.app.translation.VisibilityState;

public class OfflineModeCardBinding extends SwitchCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itranslatepro_card_linear_layout, 4);
        sViewsWithIds.put(R.id.itranslatepro_card_header_text_view, 5);
        sViewsWithIds.put(R.id.offlinemode_plane_imageview, 6);
        sViewsWithIds.put(R.id.offlinemode_body_linearlayout, 7);
        sViewsWithIds.put(R.id.offlinemode_body_textview, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll overwrites the value with 0x10. The
     * bits used are: 0x1 for an error LiveData change, 0x2 for the primary model, 0x4 for the
     * secondary model, 0x8 for field 15 of the primary model, and 0x10 for a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public OfflineModeCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OfflineModeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slot 0 for the error-visible LiveData and slot 1 for the
        // primary VisibilityState, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
                , (CardView) bindings[0]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[6]
                , (SwitchCompat) bindings[3]
        );
        this.itranslateproCardview.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.offlinemodeSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeIsOffline(androidx.lifecycle.LiveData<Boolean> IsOffline, int fieldId) {
        // Field id 0 is a whole-value change. Setting 0x1 falls under mask 0x15, so the title,
        // container and switch are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeConnectionViewModel(VisibilityState connectionViewModel, int fieldId) {
        // Both 0x2 and 0x8 fall under mask 0x1a, so either path re-reads the footer visibility and
        // applies it to the card again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSecondaryModel(@Nullable TranslationResultViewModel SecondaryModel) {
        // Only the model reference changes here; its LiveData is registered in executeBindings,
        // where updateLiveDataRegistration replaces whatever slot 0 observed before.
        this.mSecondaryModel = SecondaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 31 identifies this variable to property-change listeners; it is the same id that
        // setVariable dispatches on.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setPrimaryModel(@Nullable VisibilityState PrimaryModel) {
        // Registers the new model in local field 1, replacing any earlier one, so that its changes
        // come back through onChangeConnectionViewModel.
        updateRegistration(1, PrimaryModel);
        this.mPrimaryModel = PrimaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @SuppressWarnings({"LiveDataSetValue", "InvertedBooleanParamName", "RedundantCast"})
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and triggers another rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean secondaryModelIsInOnline = false;
        TranslationResultViewModel secondaryModel = this.mSecondaryModel;
        int titleTextAndroidViewVisible = 0;
        VisibilityState primaryModel = this.mPrimaryModel;
        int primaryModelFooterVisibilityGone = 0;

        // 0x15: the secondary model or its LiveData changed; 0x1a: the primary model changed
        if ((dirtyFlags & 0x15L) != 0) {
            LiveData<Boolean> secondaryModelErrorVisible = null;

            if (secondaryModel != null) {
                secondaryModelErrorVisible = secondaryModel.getErrorVisible();
            }
            // Registering again on every secondary pass keeps the observer in step with a model
            // swap; a null LiveData leaves slot 0 observing nothing.
            updateLiveDataRegistration(0, secondaryModelErrorVisible);
            // A null model, a null LiveData or a null value all unbox to false. For example, a
            // value of true makes the title 8 (View.GONE), the container clickable and the switch
            // enabled. A value of false makes the title 0 (View.VISIBLE) and leaves both the
            // container and the switch inactive.
            secondaryModelIsInOnline = ViewDataBinding.safeUnbox(
                    secondaryModelErrorVisible != null ? secondaryModelErrorVisible.getValue() : null);

            if ((dirtyFlags & 0x15L) != 0) {
                if (secondaryModelIsInOnline) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // This is computed even when 0x15 is clear, but the title visibility is applied only under
        // that mask below, so the default is never written to the view.
        if (secondaryModelIsInOnline) {
            titleTextAndroidViewVisible = 8;
        } else {
            titleTextAndroidViewVisible = 0;
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // With a null primary model the card visibility falls back to 0, which is
            // View.VISIBLE.
            if (primaryModel != null) {
                primaryModelFooterVisibilityGone = primaryModel.getFooterVisibility();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.itranslateproCardview.setVisibility(primaryModelFooterVisibilityGone);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.container.setClickable(secondaryModelIsInOnline);
            this.titleText.setVisibility(titleTextAndroidViewVisible);
            this.offlinemodeSwitch.setEnabled(secondaryModelIsInOnline);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside both masks, 0x15 and 0x1a, so a full invalidation refreshes every
            // bound view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsOffline((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeConnectionViewModel((VisibilityState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 31 or 32 returns false and changes nothing.
        if (31 == variableId) {
            setSecondaryModel((TranslationResultViewModel) variable);
        } else if (32 == variableId) {
            setPrimaryModel((VisibilityState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
