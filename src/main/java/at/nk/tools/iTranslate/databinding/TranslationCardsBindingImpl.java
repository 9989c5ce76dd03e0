/*
 * Binds the translation card layout, which includes view_text_translation_actions as a nested
 * ButtonBarLayoutBinding reachable as translationActions. The binding has no variables of its own.
 * Its work is passing lifecycle, invalidation, pending-binding checks and execution on to the
 * nested binding. The nested binding is observed as local field 0, so changes it reports arrive in
 * onFieldChange and mark this binding dirty.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.nk.tools.iTranslate.R;

public class TranslationCardsBindingImpl extends TranslationInputAndResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 slots: root (0), inner ConstraintLayout (1), the included actions binding (2) and
        // eight id-mapped views (3 to 10).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include sits inside the view in slot 1. The name view_text_translation_actions
        // identifies it, and its binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_text_translation_actions"},
            new int[] {2},
            new int[] {R.layout.view_text_translation_actions});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_card_view, 3);
        sViewsWithIds.put(R.id.input_dialect_text_view, 4);
        sViewsWithIds.put(R.id.input_text_view, 5);
        sViewsWithIds.put(R.id.input_speaker, 6);
        sViewsWithIds.put(R.id.result_card_view, 7);
        sViewsWithIds.put(R.id.result_dialect_text_view, 8);
        sViewsWithIds.put(R.id.result_text_view, 9);
        sViewsWithIds.put(R.id.result_speaker, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public TranslationCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TranslationCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the included binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.cynolor.speechkit.view.SpeakerButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (at.nk.tools.iTranslate.databinding.ButtonBarLayoutBinding) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.cynolor.speechkit.view.SpeakerButton) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of the nested one, so the nested binding's rebinds run
        // as part of this binding's pass.
        setContainedBinding(this.translationActions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and 0x1 records changes from the nested binding.
                // executeBindings tests neither and always runs the nested binding.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full refresh also redraws the action bar.
        translationActions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending work here.
        if (translationActions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables, so every id is reported as set.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so LiveData observed by the nested binding follows the same
        // lifecycle.
        translationActions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTranslationActions((at.nk.tools.iTranslate.databinding.ButtonBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTranslationActions(at.nk.tools.iTranslate.databinding.ButtonBarLayoutBinding TranslationActions, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a change was recorded and a rebind should
            // follow.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings immediately, within this pass.
        executeBindingsOn(translationActions);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
