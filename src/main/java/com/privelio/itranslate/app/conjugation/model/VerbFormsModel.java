/*
 * Indexes a verb's forms for navigation. createFormItem builds navigation items by position.
 * createFormState builds a VerbTenseViewModel that carries the index last passed to
 * setSelectedIndex. Both return null for positions out of range.
 */
package com.privelio.itranslate.app.conjugation.model;

import com.cynolor.translationkit.translation.Verb;
import com.privelio.itranslate.app.license.LicenseManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VerbFormsModel {
    private final int formCount;
    private final LicenseManager licenseManager;
    private int presentTenseIndex;
    private int selectedIndex;
    private final Verb verb;

    public VerbFormsModel(Verb verb, LicenseManager licenseManager) {
        this.verb = verb;
        this.licenseManager = licenseManager;
        this.formCount = verb.getForms().size();
        int i = 0;
        // Forms are matched by name, so the last match wins. If no form matches, presentTenseIndex
        // stays 0.
        for (Verb.Form form : verb.getForms()) {
            if (Intrinsics.areEqual(form.getName(), this.verb.getPresentTenseForm().getName())) {
                this.presentTenseIndex = i;
            }
            i++;
        }
    }

    public final VerbTenseViewModel createFormState(int i) {
        Verb.Form form = CollectionsKt.getOrNull(this.verb.getForms(), i);
        if (form == null) {
            return null;
        }
        // The last argument is true only when the license lacks full access and this form is not
        // the present tense form.
        return new VerbTenseViewModel(this.verb, form, this.selectedIndex, !unnamed.LicenseChecks.hasFullAccess(this.licenseManager.getLicense()) && !Intrinsics.areEqual(form, this.verb.getPresentTenseForm()));
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public final int getPresentTenseIndex() {
        return this.presentTenseIndex;
    }

    public final int getFormCount() {
        return this.formCount;
    }

    public final FormNavigationItem createFormItem(int i) {
        Verb.Form form = CollectionsKt.getOrNull(this.verb.getForms(), i);
        if (form == null) {
            return null;
        }
        // With four forms, position 0 has no previous item and position 3 has no next item.
        return new FormNavigationItem(form.getName(), i > 0, i < this.verb.getForms().size() - 1);
    }
}
