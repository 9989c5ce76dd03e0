/*
 * Binds one VisibilityState variable to the visibility of the root card view. Setting the
 * variable, or a change reported by it, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, reads getRatingVisibility
 * once, and applies the result to cardView. The other eleven views are located by id for the
 * parent constructor but are never updated here.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class DidYouMeanBindingImpl extends DidYouMeanBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array. Slot 0 belongs to the root card, so ids take
     * slots 1 to 11 and mapBindings is asked for 12 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    // long field representing the state of properties of the variables
    // that need to be fired when a change occurs.
    // each bit in the long corresponds to a unique invalidate call.
    // If the bit is 0, then the associated invalidate call doesn't need to be fired.
    private long mDirtyFlags = -1L;

        static {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.didyoumean_linearlayout, 1);
            sViewsWithIds.put(R.id.didyoumean_header_textview, 2);
            sViewsWithIds.put(R.id.didyoumean_clickable_linearlayout, 3);
            sViewsWithIds.put(R.id.didyoumean_flag_imageview, 4);
            sViewsWithIds.put(R.id.didyoumean_body_textview, 5);
            sViewsWithIds.put(R.id.didyoumean_wronglanguage_paddingview, 6);
            sViewsWithIds.put(R.id.wronglanguage_linearlayout, 7);
            sViewsWithIds.put(R.id.wronglanguage_header_textview, 8);
            sViewsWithIds.put(R.id.wronglanguage_clickable_linearlayout, 9);
            sViewsWithIds.put(R.id.wronglanguage_flag_imageview, 10);
            sViewsWithIds.put(R.id.wronglanguage_body_textview, 11);
        }


    public DidYouMeanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the parent constructor expects. The 1 is the number of
     * observable local fields; slot 0 holds the suggestion.
     */
    private DidYouMeanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind. It falls inside the 0x7 mask, so the first pass
                // applies the visibility even if no suggestion was ever set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 32 is the suggestion's variable id; any other id leaves the binding unchanged and
        // returns false.
        if (32 == variableId) {
            setSuggestion((com.privelio.itranslate.app.translation.VisibilityState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestion(com.privelio.itranslate.app.translation.VisibilityState Suggestion) {
        // Registers the new value as observed local field 0 so its later changes reach
        // onFieldChange, then stores it and marks bit 0x1.
        updateRegistration(0, Suggestion);
        this.mSuggestion = Suggestion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSuggestion((com.privelio.itranslate.app.translation.VisibilityState) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and id 7 sets 0x2. Returning true makes the framework schedule a
     * rebind; any other id returns false and schedules none.
     */
    private boolean onChangeSuggestion(com.privelio.itranslate.app.translation.VisibilityState Suggestion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. Changes that arrive during binding
        // then set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default 0 equals View.VISIBLE, so a null suggestion leaves the card shown. For
        // example, if a suggestion is set (bit 0x1) and getRatingVisibility returns View.GONE, the
        // card is hidden.
        int suggestionRatingVisibility = 0;
        com.privelio.itranslate.app.translation.VisibilityState suggestion = mSuggestion;

        if ((dirtyFlags & 0x7L) != 0) {


            if (suggestion != null) {
                // read suggestion.getRatingVisibility()
                suggestionRatingVisibility = suggestion.getRatingVisibility();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.cardView.setVisibility(suggestionRatingVisibility);
        }
    }
}
