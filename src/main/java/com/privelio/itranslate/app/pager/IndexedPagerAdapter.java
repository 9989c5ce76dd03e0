/*
 * Pager adapter that creates one ConjugationTimelineFragment for each form reported by a
 * VerbFormsModel and keeps the live pages in a map keyed by position. getItem builds a fragment,
 * gives it the model's item for that position and records it; destroyItem removes the entry. The
 * page at selectedIndex is highlighted the first time it is created, which pageSelected tracks.
 */
package com.privelio.itranslate.app.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s;

import com.privelio.itranslate.app.conjugation.ConjugationTimelineFragment;
import com.privelio.itranslate.app.conjugation.model.VerbFormsModel;

import java.util.HashMap;

public final class IndexedPagerAdapter extends s {

    private final VerbFormsModel viewModel;

    private final int selectedIndex;

    /**
     * Set once the preselected page has been highlighted and never reset, so a recreated page at
     * that position is not highlighted again.
     */
    private boolean pageSelected;

    private final HashMap<Integer, ConjugationTimelineFragment> fragments;

    public IndexedPagerAdapter(VerbFormsModel viewModel, int selectedIndex, FragmentManager fragmentManager) {
        super(fragmentManager, 1);
        this.viewModel = viewModel;
        this.selectedIndex = selectedIndex;
        this.fragments = new HashMap();
    }

    /**
     * Returns the live map itself, so callers see later additions and removals and can change it.
     */
    public final HashMap<Integer, ConjugationTimelineFragment> getFragments() {
        return this.fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removes by the boxed position key; an absent key leaves the map unchanged.
        this.fragments.remove(position);
    }

    @Override
    public int getCount() {
        return this.viewModel.getFormCount();
    }

    @Override
    public Fragment getItem(int position) {
        ConjugationTimelineFragment f = new ConjugationTimelineFragment();
        f.setViewModel(this.viewModel.createFormItem(position));
        // A newer fragment for the same position replaces the older entry.
        this.fragments.put(position, f);
        // The preselected page is highlighted only the first time it is created
        if (this.selectedIndex == position && !this.pageSelected) {
            this.pageSelected = true;
            int masked = 2 & 5;
            f.applyHighlight(true);
        }

        return f;
    }
}
