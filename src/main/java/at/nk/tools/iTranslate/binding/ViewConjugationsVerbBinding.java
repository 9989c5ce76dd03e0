/*
 * Fills a verb conjugation row from a VerbConjugations state. The constructor locates fifteen
 * views through mapBindings, and setState stores the state and marks bit 0x1. executeBindings then
 * copies the state's observable fields into the text views once per pass. Nothing inside the state
 * is registered for observation, so a later change to one of its fields reaches the views only
 * after setState or invalidateAll schedules another pass.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.translation.VerbConjugations;

/**
 * Binding of view_conjugations_verb: one verb of a translation with its six present-tense
 * persons, each split into pronoun and verb form. The state is the layout's only variable.
 */
public class ViewConjugationsVerbBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs of pronoun and verb-form views for persons one to six. An index into this array is
     * also the index into persons and into the parts array in executeBindings, so all three must
     * keep the same order and length.
     */
    private static final int[] PERSON_IDS = {
            R.id.conjugation_first_prefix, R.id.conjugation_first_suffix,
            R.id.conjugation_second_prefix, R.id.conjugation_second_suffix,
            R.id.conjugation_third_prefix, R.id.conjugation_third_suffix,
            R.id.conjugation_fourth_prefix, R.id.conjugation_fourth_suffix,
            R.id.conjugation_fifth_prefix, R.id.conjugation_fifth_suffix,
            R.id.conjugation_sixth_prefix, R.id.conjugation_sixth_suffix };
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.conjugation_infinitive, 1);
        sViewsWithIds.put(R.id.conjugation_entered_verb, 2);
        // Person ids take slots 3 to 14, after the infinitive at 1 and the entered verb at 2. For
        // example, PERSON_IDS[5], the third person suffix, lands in slot 3 + 5 = 8.
        for (int i = 0; i < PERSON_IDS.length; i++) {
            sViewsWithIds.put(PERSON_IDS[i], 3 + i);
        }
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView infinitive;
    @NonNull
    public final TextView enteredVerb;
    @NonNull
    public final TextView[] persons = new TextView[PERSON_IDS.length];

    @Nullable
    private VerbConjugations mState;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1, the only bit
     * this class uses.
     */
    private long mDirtyFlags = -1;

    public ViewConjugationsVerbBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields are passed, so the base class tracks no observables, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Fifteen slots: the root container at 0 plus the fourteen ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3 + PERSON_IDS.length, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.infinitive = (TextView) bindings[1];
        this.enteredVerb = (TextView) bindings[2];
        for (int i = 0; i < PERSON_IDS.length; i++) {
            this.persons[i] = (TextView) bindings[3 + i];
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is not checked, so any VerbConjugations is accepted whatever id it comes
        // with. A null fails instanceof and returns false without clearing the state, so
        // setState(null) is the way to clear it.
        if (variable instanceof VerbConjugations) {
            setState((VerbConjugations) variable);
            return true;
        }
        return false;
    }

    public void setState(@Nullable VerbConjugations state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public VerbConjugations getState() {
        return mState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerbConjugations state = mState;
        // Since 0x1 is the only bit ever set, this returns early when neither setState nor
        // invalidateAll has run since the last pass.
        if ((dirtyFlags & 0x1L) == 0) {
            return;
        }
        // A missing state blanks the infinitive and all twelve person texts and hides the entered
        // verb.
        if (state == null) {
            infinitive.setText(null);
            enteredVerb.setText(null);
            enteredVerb.setVisibility(View.GONE);
            for (TextView person : persons) {
                person.setText(null);
            }
            return;
        }
        infinitive.setText(state.getInfinitive().get());
        enteredVerb.setText(state.getEnteredVerb().get());
        // The entered form is shown only where it differs from the infinitive.
        enteredVerb.setVisibility(state.isDifferent().get() ? View.VISIBLE : View.GONE);
        ObservableField<?>[] parts = {
                state.getFirstPersonPrefix(), state.getFirstPersonSuffix(),
                state.getSecondPersonPrefix(), state.getSecondPersonSuffix(),
                state.getThirdPersonPrefix(), state.getThirdPersonSuffix(),
                state.getFourthPersonPrefix(), state.getFourthPersonSuffix(),
                state.getFifthPersonPrefix(), state.getFifthPersonSuffix(),
                state.getSixthPersonPrefix(), state.getSixthPersonSuffix() };
        for (int i = 0; i < parts.length; i++) {
            // Each field is read once with get: a null value becomes empty text, and anything else
            // is shown through toString.
            Object value = parts[i].get();
            persons[i].setText(value != null ? value.toString() : null);
        }
    }
}
