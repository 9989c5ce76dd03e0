/*
 * Presents one verb form as a fixed list of five person entries. Each entry wraps the form's modus
 * at that position, or nothing when the form has fewer modi. setCurrentIndex clamps an index into
 * the modi range and passes it to selectForm. selectForm marks one person entry as selected and
 * sets the modus that getConjugation reads from. The constructor runs this once, so a selection
 * exists right after construction.
 */
package com.privelio.itranslate.app.conjugation.model;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.translation.Verb;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class VerbTenseViewModel {
    private int selectedFormIndex;
    private final Verb.Form form;
    private int currentIndex;
    private boolean nonPresentTense;
    private final String infinitive;
    private final Dialect dialect;
    private final int personCount;
    private final List<VerbFormListItem> persons;

    public VerbTenseViewModel(Verb verb, Verb.Form form, int currentIndex, boolean nonPresentTense) {
        this.form = form;
        this.currentIndex = currentIndex;
        this.nonPresentTense = nonPresentTense;
        this.infinitive = verb.getInfinitive();
        form.getName();
        this.dialect = verb.getDialect();
        // Modi beyond the fifth get no person entry, so selectForm ignores their indices.
        this.personCount = 5;
        IntRange range = RangesKt.until(0, this.personCount);
        ArrayList<VerbFormListItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            int index = iterator.nextInt();
            list.add(new VerbFormListItem(CollectionsKt.getOrNull(this.form.getModi(), index)));
        }
        this.persons = list;
        setCurrentIndex(this.currentIndex);
    }

    public final VerbFormListItem getPerson(int i) {
        return CollectionsKt.getOrNull(this.persons, i);
    }

    /**
     * Reads conjugation i from the selected modus. Returns null when that modus is missing or i is
     * outside its conjugations.
     */
    public final ConjugationEntry getConjugation(int i) {
        Verb.Modus modus = CollectionsKt.getOrNull(this.form.getModi(), this.selectedFormIndex);
        Verb.Conjugation conjugation = modus != null ? CollectionsKt.getOrNull(modus.getConjugations(), i) : null;
        if (conjugation == null) {
            return null;
        }
        return new ConjugationEntry(conjugation);
    }

    public final Dialect getDialect() {
        return this.dialect;
    }

    public final boolean isNonPresentTense() {
        return this.nonPresentTense;
    }

    public final String getInfinitive() {
        return this.infinitive;
    }

    /**
     * Counts the form's modi, not the five-entry person list.
     */
    public final boolean hasMultipleForms() {
        return this.form.getModi().size() > 1;
    }

    public final void selectForm(int i) {
        // Indices outside 0..4 leave both the selection and selectedFormIndex unchanged.
        if (CollectionsKt.getIndices(this.persons).contains(i)) {
            this.selectedFormIndex = i;
            for (VerbFormListItem item : this.persons) {
                item.setSelected(false);
            }
            VerbFormListItem verbFormListItem = CollectionsKt.getOrNull(this.persons, i);
            if (verbFormListItem != null) {
                verbFormListItem.setSelected(true);
            }
        }
    }

    public final void setCurrentIndex(int i) {
        // With three modi, 7 becomes 2 and -1 becomes 0. With no modi, every index becomes 0,
        // which selects an unavailable person entry.
        if (CollectionsKt.getIndices(this.form.getModi()).contains(i)) {
            this.currentIndex = i;
        } else {
            // Out-of-range indices fall back to the last modus (positive) or the first one
            this.currentIndex = i > 0 ? Math.max(0, this.form.getModi().size() - 1) : 0;
        }
        selectForm(this.currentIndex);
    }
}
