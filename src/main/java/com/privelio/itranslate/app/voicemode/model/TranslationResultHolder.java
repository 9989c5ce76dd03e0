/*
 * One shared store for the latest translation results, each paired with the panel slot it belongs
 * to. It starts empty and clear resets it to empty. setResults replaces the whole list by
 * reference, and getResults hands that same list back.
 */
package com.privelio.itranslate.app.voicemode.model;

import com.cynolor.translationkit.translation.TextTranslationResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

@Singleton
public final class TranslationResultHolder {
    private List<? extends Pair<? extends PanelSlot, TextTranslationResult>> results;

    @Inject
    public TranslationResultHolder() {
        this.results = CollectionsKt.emptyList();
    }

    public final void clear() {
        this.results = CollectionsKt.emptyList();
    }

    public final List<Pair<PanelSlot, TextTranslationResult>> getResults() {
        // The cast only changes the static type from the wildcard form, so callers get the very
        // list that was stored, not a copy.
        return (List) this.results;
    }

    public final void setResults(List<? extends Pair<? extends PanelSlot, TextTranslationResult>> translationResults) {
        // Keeps the caller's list reference as it is, so later changes the caller makes to that
        // list show up here too.
        this.results = translationResults;
    }
}
