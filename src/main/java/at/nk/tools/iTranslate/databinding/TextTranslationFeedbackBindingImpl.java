/*
 * Binds the feedback footer: the root LinearLayout holds two included layouts at slots 1 and 2,
 * which mapBindings turns into child bindings. This binding binds no values of its own.
 * Invalidation, lifecycle owner, pending checks and execution are all forwarded to the two
 * children. Its dirty bits only record that a pass is due, and executeBindings clears them and
 * then runs each child's pending bindings.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

/**
 * The layout declares no variables; the binding forwards to its two included bindings. Dirty bits:
 * 0x1 rating changed, 0x2 contribution changed, 0x4 full rebind.
 */
public class TextTranslationFeedbackBindingImpl extends TextTranslationFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root and the two includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Include slot 1 is the rate-translation layout and slot 2 the wrong-translation layout;
        // the constructor reads them in that sense.
        sIncludes.setIncludes(0,
            new String[] {"view_text_translation_feedback_rate_translation", "view_text_translation_feedback_wrong_translation"},
            new int[] {1, 2},
            new int[] {R.layout.view_text_translation_feedback_rate_translation,
                R.layout.view_text_translation_feedback_wrong_translation});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public TextTranslationFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextTranslationFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per child binding. Slot 2 goes to contribution and slot 1 to
        // rating, because the parent constructor takes contribution first.
        super(bindingComponent, root, 2
            , (SingleButtonBinding2) bindings[2]
            , (RateTranslationFeedbackBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each child to this binding, so its rebind requests go through here.
        setContainedBinding(this.contribution);
        setContainedBinding(this.rating);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x4 replaces any partial bits.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so a full rebind reaches their own bindings.
        rating.invalidateAll();
        contribution.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child keeps this binding pending even when its own bits are zero.
        if (rating.hasPendingBindings()) {
            return true;
        }
        if (contribution.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every id and stores nothing; the layout declares no variables.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rating.setLifecycleOwner(lifecycleOwner);
        contribution.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the rating child and 1 the contribution child; any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRating((RateTranslationFeedbackBinding) object, fieldId);
            case 1 :
                return onChangeContribution((SingleButtonBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRating(RateTranslationFeedbackBinding Rating, int fieldId) {
        // Only a whole-object change (BR._all) marks the child dirty. For example, a rating change
        // with _all sets 0x1 and returns true; any other field id returns false and leaves the
        // bits as they were.
        if (fieldId == at.nk.tools.iTranslate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContribution(SingleButtonBinding2 Contribution, int fieldId) {
        if (fieldId == at.nk.tools.iTranslate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read: every bit leads to the same work, running both
        // children.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Rating runs before contribution; each call runs only that child's pending bindings.
        executeBindingsOn(rating);
        executeBindingsOn(contribution);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
