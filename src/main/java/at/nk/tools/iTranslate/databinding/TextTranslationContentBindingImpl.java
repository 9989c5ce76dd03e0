/*
 * Concrete binding for the text translation content layout. Static tables place four included
 * layouts inside slot 1 and the banner by id, and mapping fills a seven-slot array that the
 * constructor hands to the base class before linking each nested binding to this one.
 * Invalidation, pending checks, lifecycle owner and execution are passed to all four nested
 * bindings, and a reported change in any of them sets its own dirty bit here under the object's
 * lock.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

public class TextTranslationContentBindingImpl extends TextTranslationContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, inner layout 1, banner 2, and the four includes in 3 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes live in slot 1; tag names, slots 3 to 6 and layout ids correspond by array
        // position: input and result 3, actions extra 4, dictionary 5, verb conjugations 6.
        sIncludes.setIncludes(1, new String[] {"view_text_translation_input_and_result", "view_text_translation_actions_extra", "view_text_translation_dictionary", "view_text_translation_verb_conjugations"},
            new int[] {3, 4, 5, 6},
            new int[] {R.layout.view_text_translation_input_and_result, R.layout.view_text_translation_actions_extra, R.layout.view_text_translation_dictionary, R.layout.view_text_translation_verb_conjugations});
        sViewsWithIds = new SparseIntArray();
        // Only the banner is found by id, in slot 2; every other slot comes from binding tags.
        sViewsWithIds.put(R.id.banner_no_internet_connection, 2);
    }
    /**
     * Outer and inner LinearLayouts, held privately because the base class has no fields for them.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public TextTranslationContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 7 must agree with the IncludedLayouts size and cover slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TextTranslationContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the ids 0 to 3 that onFieldChange handles; the nested
        // bindings are read from slots 5, 3, 4, 6 to fit the base constructor's parameter order.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[2]
            , (at.nk.tools.iTranslate.databinding.EntryListBinding) bindings[5]
            , (at.nk.tools.iTranslate.databinding.TranslationInputAndResultBinding) bindings[3]
            , (at.nk.tools.iTranslate.databinding.TextTranslationBindingBase) bindings[4]
            , (at.nk.tools.iTranslate.databinding.VerbConjugationsBinding) bindings[6]
            );
        // Each nested binding is linked to this one as its container before invalidateAll below
        // passes down to it.
        setContainedBinding(this.dictionary);
        setContainedBinding(this.inputAndResult);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the two layouts found by binding tag; the id-mapped banner keeps its
        // own.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.actionsExtra);
        setContainedBinding(this.verbConjugations);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, which the flag table ties to no field; it marks this binding's
                // own full rebind, while the four nested bindings are invalidated in turn below.
                mDirtyFlags = 0x10L;
        }
        inputAndResult.invalidateAll();
        actionsExtra.invalidateAll();
        dictionary.invalidateAll();
        verbConjugations.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any nested binding with pending work makes this true, checked in the order input and
        // result, actions extra, dictionary, verb conjugations.
        if (inputAndResult.hasPendingBindings()) {
            return true;
        }
        if (actionsExtra.hasPendingBindings()) {
            return true;
        }
        if (dictionary.hasPendingBindings()) {
            return true;
        }
        if (verbConjugations.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base class gets the owner first, then all four nested bindings, so each observes the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inputAndResult.setLifecycleOwner(lifecycleOwner);
        actionsExtra.setLifecycleOwner(lifecycleOwner);
        dictionary.setLifecycleOwner(lifecycleOwner);
        verbConjugations.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is input and result, 1 verb conjugations, 2 dictionary, 3 actions extra, an
        // order unlike the include slots; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onInputAndResultChange((at.nk.tools.iTranslate.databinding.TranslationInputAndResultBinding) object, fieldId);
            case 1 :
                return onVerbConjugationsChange((at.nk.tools.iTranslate.databinding.VerbConjugationsBinding) object, fieldId);
            case 2 :
                return onDictionaryChange((at.nk.tools.iTranslate.databinding.EntryListBinding) object, fieldId);
            case 3 :
                return onActionsExtraChange((at.nk.tools.iTranslate.databinding.TextTranslationBindingBase) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and reports true; for example, flags 0x8 from an actions-extra
     * change become 0x9.
     */
    private boolean onInputAndResultChange(at.nk.tools.iTranslate.databinding.TranslationInputAndResultBinding InputAndResult, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Verb conjugations use bit 0x2; any field id but 0 returns false with the flags unchanged.
     */
    private boolean onVerbConjugationsChange(at.nk.tools.iTranslate.databinding.VerbConjugationsBinding VerbConjugations, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Dictionary uses bit 0x4, so with input and result already marked the flags become 0x5.
     */
    private boolean onDictionaryChange(at.nk.tools.iTranslate.databinding.EntryListBinding Dictionary, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Actions extra uses bit 0x8; together with all three others the flags reach 0xF, leaving bit
     * 0x10 for a full rebind.
     */
    private boolean onActionsExtraChange(at.nk.tools.iTranslate.databinding.TextTranslationBindingBase ActionsExtra, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags before the nested calls means a change raised while those calls
            // run sets a new bit instead of being erased.
            mDirtyFlags = 0;
        }
        // Each nested binding executes its pending work now, in the same order that invalidateAll
        // used.
        executeBindingsOn(inputAndResult);
        executeBindingsOn(actionsExtra);
        executeBindingsOn(dictionary);
        executeBindingsOn(verbConjugations);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inputAndResult
        flag 1 (0x2L): verbConjugations
        flag 2 (0x4L): dictionary
        flag 3 (0x8L): actionsExtra
        flag 4 (0x10L): null
    flag mapping end*/
}
