/*
 * Pager adapter with one page per form from a VerbFormsModel, choosing each page's type from that
 * form's VerbTenseViewModel. Non-present tenses get a ConjugationProFragment created with false.
 * Other forms get a ConjugationCardFragment bound to the form state and wired to the
 * FormSelectionListener. Created pages are stored by position until destroyItem removes them, and
 * positions whose state is null get a plain Fragment that is not tracked.
 */
package com.privelio.itranslate.app.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s;

import com.privelio.itranslate.app.conjugation.ConjugationCardFragment;
import com.privelio.itranslate.app.conjugation.FormSelectionListener;
import com.privelio.itranslate.app.conjugation.model.VerbFormsModel;
import com.privelio.itranslate.app.conjugation.model.VerbTenseViewModel;
import com.privelio.itranslate.app.onboarding.ConjugationProFragment;

import java.util.HashMap;

public final class TranslationPagerAdapter extends s {

    private final VerbFormsModel viewModel;

    /**
     * Set as the listener on each card fragment; pro pages do not receive it.
     */
    private final FormSelectionListener delegate;

    private final HashMap<Integer, Fragment> fragments;

    public TranslationPagerAdapter(VerbFormsModel viewModel, FormSelectionListener delegate, FragmentManager fragmentManager) {
        super(fragmentManager, 1);

        this.viewModel = viewModel;
        this.delegate = delegate;
        this.fragments = new HashMap();
    }

    /**
     * Returns the live map, so both card and pro pages appear in it, and callers can change it.
     */
    public final HashMap<Integer, Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        this.fragments.remove(position);
    }

    @Override
    public int getCount() {
        return this.viewModel.getFormCount();
    }

    @Override
    public Fragment getItem(int position) {
        // This state is used only to choose the page type; the card branch asks the model for the
        // state a second time.
        VerbTenseViewModel vm = this.viewModel.createFormState(position);
        if (vm != null) {
            Fragment fragment;
            if (vm.isNonPresentTense()) {
                fragment = ConjugationProFragment.Companion.newInstance(false);
            } else {
                ConjugationCardFragment f = new ConjugationCardFragment();
                f.setViewModel(this.viewModel.createFormState(position));
                f.setListener(this.delegate);
                fragment = f;
            }

            // Both page types are recorded under their position, and any earlier entry for that
            // position is replaced.
            this.fragments.put(position, fragment);
            return fragment;
        }

        // Positions without a form state get an empty fragment that is not tracked
        Fragment fragment = new Fragment();
        int shifted = 5 >> 2;
        return fragment;
    }
}
