/*
 * Binds a card: a MaterialCardView root around a LinearLayout that includes five layouts for
 * feedback, an alternate translation, the translation source, a did-you-mean correction and a
 * wrong-language correction. The binding has no variables. It ties the five included bindings to
 * the card, so executeBindings, setLifecycleOwner, hasPendingBindings and invalidateAll each fan
 * out to all five. Its five local fields report child changes through onFieldChange, which records
 * one dirty bit per child, while bit 0x20 marks a full invalidation.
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

import com.google.android.material.card.MaterialCardView;

public class TextTranslationBinding extends TextTranslationBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes sit inside slot 1, the LinearLayout, and their bindings take slots 2 to 6
        // in the order the layout names are listed; sViewsWithIds is null because no view is
        // looked up by id.
        sIncludes.setIncludes(1, new String[] {"view_text_translation_feedback", "view_text_translation_alternate_translation", "view_text_translation_translation_source", "view_text_translation_correction_did_you_mean", "view_text_translation_correction_wrong_language"}, new int[] {2, 3, 4, 5, 6}, new int[] {R.layout.view_text_translation_feedback, R.layout.view_text_translation_alternate_translation, R.layout.view_text_translation_translation_source, R.layout.view_text_translation_correction_did_you_mean, R.layout.view_text_translation_correction_wrong_language});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public TextTranslationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TextTranslationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are five local fields, matching cases 0 to 4 of onFieldChange.
        super(bindingComponent, root, 5
                , (SingleButtonBinding) bindings[3]
                , (ButtonBinding) bindings[5]
                , (CorrectionLanguageButtonBinding) bindings[6]
                , (MaterialCardView) bindings[0]
                , (TextTranslationFeedbackBinding) bindings[2]
                , (TranslationSourceButtonBinding) bindings[4]
        );
        // Here the root view is the card in slot 0, and the LinearLayout in slot 1 is a plain
        // child.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Each included binding is linked to this one as its container, so a rebind that a child
        // requests is routed through this binding.
        setContainedBinding(this.alternateTranslation);
        setContainedBinding(this.didYouMean);
        setContainedBinding(this.wrongLanguage);
        this.cardView.setTag(null);
        setContainedBinding(this.feedback);
        setContainedBinding(this.translationSource);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The bits are not inspected here: every pass hands all five children to executeBindingsOn
        // in this fixed order.
        ViewDataBinding.executeBindingsOn(feedback);
        ViewDataBinding.executeBindingsOn(alternateTranslation);
        ViewDataBinding.executeBindingsOn(translationSource);
        ViewDataBinding.executeBindingsOn(didYouMean);
        ViewDataBinding.executeBindingsOn(wrongLanguage);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to each child as well, so the included layouts run under
        // the same owner as the card.
        super.setLifecycleOwner(lifecycleOwner);
        this.feedback.setLifecycleOwner(lifecycleOwner);
        this.alternateTranslation.setLifecycleOwner(lifecycleOwner);
        this.translationSource.setLifecycleOwner(lifecycleOwner);
        this.didYouMean.setLifecycleOwner(lifecycleOwner);
        this.wrongLanguage.setLifecycleOwner(lifecycleOwner);
    }

    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending bindings makes the whole card pending; the children are checked
        // in the same order that executeBindings runs them.
        if (feedback.hasPendingBindings()) {
            return true;
        }
        if (alternateTranslation.hasPendingBindings()) {
            return true;
        }
        if (translationSource.hasPendingBindings()) {
            return true;
        }
        if (didYouMean.hasPendingBindings()) {
            return true;
        }
        if (wrongLanguage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x20 instead of OR-ing it drops any per-child bits. This does no harm,
            // because each child is invalidated on the next lines and every pass runs all of them
            // anyway.
            mDirtyFlags = 0x20L;
        }
        feedback.invalidateAll();
        alternateTranslation.invalidateAll();
        translationSource.invalidateAll();
        didYouMean.invalidateAll();
        wrongLanguage.invalidateAll();
        requestRebind();
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the changed object to the type of the child at that local field. For
        // example, localFieldId 3 with fieldId 0 sets bit 0x8, and any other fieldId returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeCorrection((ButtonBinding) object, fieldId);
            case 1 :
                return onChangeAlternateTranslation((SingleButtonBinding) object, fieldId);
            case 2 :
                return onChangeTranslationSource((TranslationSourceButtonBinding) object, fieldId);
            case 3 :
                return onChangeWrongLanguage((CorrectionLanguageButtonBinding) object, fieldId);
            case 4 :
                return onChangeFeedback((TextTranslationFeedbackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCorrection(ButtonBinding Correction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlternateTranslation(SingleButtonBinding AlternateTranslation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTranslationSource(TranslationSourceButtonBinding TranslationSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWrongLanguage(CorrectionLanguageButtonBinding WrongLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedback(TextTranslationFeedbackBinding Feedback, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
