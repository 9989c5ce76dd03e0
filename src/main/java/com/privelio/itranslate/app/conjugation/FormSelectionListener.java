/*
 * Callback interface reporting a selected form by its integer index.
 */
package com.privelio.itranslate.app.conjugation;

public interface FormSelectionListener {
    void onFormSelected(int i);
}
