/*
 * Performs Dagger member injection of one field, assigning the given TriggerController to the
 * fragment's ttsTriggerController.
 */
package com.privelio.itranslate.app.conjugation.fragments;

import com.cynolor.speechkit.texttospeech.TriggerController;

public final class ConjugationCardFragment_MembersInjector {
  public static void injectTriggerController(
      ConjugationCardFragment instance, TriggerController triggerController) {
    instance.ttsTriggerController = triggerController;
  }
}
