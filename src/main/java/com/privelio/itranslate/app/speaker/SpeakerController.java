/*
 * Handles clicks and speech for a card with six speaker buttons and a set of selectable forms.
 * Source listeners for indices 0 to 4 select a form on the VerbTenseViewModel, rebind it to the
 * card, notify the FormSelectionListener, stop speech, and then re-register every speaker with
 * fresh text. Target listeners for indices 0 to 5 start speech on the matching button. The
 * binding, view model and listener may each be null, and any step that needs a null one is
 * skipped. The SpeechController is used with no null check.
 */
package com.privelio.itranslate.app.speaker;

import android.view.View;
import android.view.View.OnClickListener;

import at.nk.tools.iTranslate.binding.BaseCardBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.cynolor.translationkit.dialects.Dialect;
import com.privelio.itranslate.app.conjugation.FormSelectionListener;
import com.privelio.itranslate.app.conjugation.model.ConjugationEntry;
import com.privelio.itranslate.app.conjugation.model.VerbTenseViewModel;

import app.speech2.SpeechController;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SpeakerController {
  private final BaseCardBinding binding;
  /**
   * Gives prepareSpeaker the dialect and per-index conjugation text, and receives selectForm on a
   * source click.
   */
  private final VerbTenseViewModel dialectDataSource;
  // Listeners that select the form at their index.
  private final ArrayList<OnClickListener> sourceListeners;
  /**
   * Speech engine shared by all buttons: buttons are registered and unregistered with it as
   * triggers, and stopTts halts its current speech.
   */
  private final SpeechController tts;
  // Listeners that speak the speaker button at their index.
  private final ArrayList<OnClickListener> targetListeners;
  /**
   * Told of each form selection after the card has been rebound.
   */
  private final FormSelectionListener viewModel;

  public SpeakerController(BaseCardBinding binding, VerbTenseViewModel dialectDataSource, SpeechController tts, FormSelectionListener viewModel) {
    this.binding = binding;
    this.dialectDataSource = dialectDataSource;
    this.tts = tts;
    this.viewModel = viewModel;
    // Five entries for indices 0 to 4, one fewer than targetListeners, so these listeners never
    // select index 5.
    this.sourceListeners = CollectionsKt.arrayListOf(new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onSourceClick(SpeakerController.this, 0);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onSourceClick(SpeakerController.this, 1);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onSourceClick(SpeakerController.this, 2);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onSourceClick(SpeakerController.this, 3);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onSourceClick(SpeakerController.this, 4);
      }
    });
    this.targetListeners = CollectionsKt.arrayListOf(new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onTargetClick(SpeakerController.this, 0);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onTargetClick(SpeakerController.this, 1);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onTargetClick(SpeakerController.this, 2);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onTargetClick(SpeakerController.this, 3);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onTargetClick(SpeakerController.this, 4);
      }
    }, new OnClickListener() {
        @Override
      public final void onClick(View it) {
        SpeakerController.onTargetClick(SpeakerController.this, 5);
      }
    });
  }

  public static final void onSourceClick(SpeakerController controller, int index) {
    controller.applyLanguage(index);
  }

  /**
   * findButton looks up the speaker button at the index and starts speech on it.
   */
  public static final void onTargetClick(SpeakerController controller, int index) {
    controller.findButton(index);
  }

  private final void stopSpeaker(SpeakerButton button) {
    if (button != null) {
      this.tts.unregisterTrigger(button);
    }
  }

  /**
   * The form is selected first, so the rebinding, the listener and the final prepareSpeakers all
   * run after the selection. Speech is stopped and every button unregistered before
   * prepareSpeakers reads getDialect and getConjugation again and registers new requests. With a
   * null binding, the selection and notification still happen, but no button is touched.
   */
  private final void applyLanguage(int index) {
    VerbTenseViewModel verbTenseViewModel = this.dialectDataSource;
    if (verbTenseViewModel != null) {
      verbTenseViewModel.selectForm(index);
    }
    BaseCardBinding baseCardBinding = this.binding;
    if (baseCardBinding != null) {
      baseCardBinding.setViewModel(this.dialectDataSource);
    }
    FormSelectionListener formSelectionListener = this.viewModel;
    if (formSelectionListener != null) {
      formSelectionListener.onFormSelected(index);
    }
    stopTts();
    stopAllSpeakers();
    prepareSpeakers();
  }

  /**
   * Maps 0 to 5 onto speakerButton0 to speakerButton5 and starts speech on that button. Any other
   * index, a null binding or a null button does nothing. For example, index 3 starts
   * speakerButton3, and index 6 is ignored.
   */
  private final void findButton(int index) {
    SpeakerButton speakerButton = null;
    if (index == 0) {
      BaseCardBinding baseCardBinding = this.binding;
      if (baseCardBinding != null) {
        speakerButton = baseCardBinding.speakerButton0;
      }
      speak(speakerButton);
    } else if (index == 1) {
      BaseCardBinding baseCardBinding2 = this.binding;
      if (baseCardBinding2 != null) {
        speakerButton = baseCardBinding2.speakerButton1;
      }
      speak(speakerButton);
    } else if (index == 2) {
      BaseCardBinding baseCardBinding3 = this.binding;
      if (baseCardBinding3 != null) {
        speakerButton = baseCardBinding3.speakerButton2;
      }
      speak(speakerButton);
    } else if (index == 3) {
      BaseCardBinding baseCardBinding4 = this.binding;
      if (baseCardBinding4 != null) {
        speakerButton = baseCardBinding4.speakerButton3;
      }
      speak(speakerButton);
    } else if (index == 4) {
      BaseCardBinding baseCardBinding5 = this.binding;
      if (baseCardBinding5 != null) {
        speakerButton = baseCardBinding5.speakerButton4;
      }
      speak(speakerButton);
    } else if (index == 5) {
      BaseCardBinding baseCardBinding6 = this.binding;
      if (baseCardBinding6 != null) {
        speakerButton = baseCardBinding6.speakerButton5;
      }
      speak(speakerButton);
    }
  }

  private final void speak(SpeakerButton button) {
    if (button != null) {
      this.tts.onTriggerStarted(button);
    }
  }

  /**
   * Registers nothing unless the button, the view model and its dialect are all non-null. When
   * getConjugation returns null for the index, the request is still registered with null text. The
   * text is captured now, so after the form changes, prepareSpeakers must run again to refresh it.
   */
  private final void prepareSpeaker(SpeakerButton button, int index) {
    if (button != null) {
      VerbTenseViewModel verbTenseViewModel = this.dialectDataSource;
      if (verbTenseViewModel != null) {
        Dialect dialect = verbTenseViewModel.getDialect();
        if (dialect != null) {
          String str;
          ConjugationEntry conjugationEntry = this.dialectDataSource.getConjugation(index);
          if (conjugationEntry != null) {
            str = conjugationEntry.getText();
          } else {
            str = null;
          }
          this.tts.registerTrigger(button, new SpeakerDialectRequest(str, dialect));
        }
      }
    }
  }

  /**
   * Unregisters all six buttons, skipping any that are null.
   */
  public final void stopAllSpeakers() {
    BaseCardBinding baseCardBinding = this.binding;
    SpeakerButton speakerButton = null;
    stopSpeaker(baseCardBinding != null ? baseCardBinding.speakerButton0 : null);
    BaseCardBinding baseCardBinding2 = this.binding;
    stopSpeaker(baseCardBinding2 != null ? baseCardBinding2.speakerButton1 : null);
    BaseCardBinding baseCardBinding3 = this.binding;
    stopSpeaker(baseCardBinding3 != null ? baseCardBinding3.speakerButton2 : null);
    BaseCardBinding baseCardBinding4 = this.binding;
    stopSpeaker(baseCardBinding4 != null ? baseCardBinding4.speakerButton3 : null);
    BaseCardBinding baseCardBinding5 = this.binding;
    stopSpeaker(baseCardBinding5 != null ? baseCardBinding5.speakerButton4 : null);
    BaseCardBinding baseCardBinding6 = this.binding;
    if (baseCardBinding6 != null) {
      speakerButton = baseCardBinding6.speakerButton5;
    }
    stopSpeaker(speakerButton);
  }

  /**
   * Returns null for an index outside 0 to 4, so getSourceListener(5) is null while
   * getTargetListener(5) is not.
   */
  public final OnClickListener getSourceListener(int index) {
    return (OnClickListener) CollectionsKt.getOrNull(this.sourceListeners, index);
  }

  public final OnClickListener getTargetListener(int index) {
    return (OnClickListener) CollectionsKt.getOrNull(this.targetListeners, index);
  }

  /**
   * Registers each button with the index equal to its number, so speakerButton2 speaks conjugation
   * 2.
   */
  public final void prepareSpeakers() {
    BaseCardBinding baseCardBinding = this.binding;
    SpeakerButton speakerButton = null;
    prepareSpeaker(baseCardBinding != null ? baseCardBinding.speakerButton0 : null, 0);
    BaseCardBinding baseCardBinding2 = this.binding;
    prepareSpeaker(baseCardBinding2 != null ? baseCardBinding2.speakerButton1 : null, 1);
    BaseCardBinding baseCardBinding3 = this.binding;
    prepareSpeaker(baseCardBinding3 != null ? baseCardBinding3.speakerButton2 : null, 2);
    BaseCardBinding baseCardBinding4 = this.binding;
    prepareSpeaker(baseCardBinding4 != null ? baseCardBinding4.speakerButton3 : null, 3);
    BaseCardBinding baseCardBinding5 = this.binding;
    prepareSpeaker(baseCardBinding5 != null ? baseCardBinding5.speakerButton4 : null, 4);
    BaseCardBinding baseCardBinding6 = this.binding;
    if (baseCardBinding6 != null) {
      speakerButton = baseCardBinding6.speakerButton5;
    }
    prepareSpeaker(speakerButton, 5);
  }

  public final void stopTts() {
    this.tts.stopSpeech();
  }
}
