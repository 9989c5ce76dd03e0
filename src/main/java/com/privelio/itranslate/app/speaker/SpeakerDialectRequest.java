/*
 * Carries a fixed text and dialect and wraps them in a new DialectText on each invoke. The text
 * may be null when no conjugation exists for the button's index.
 */
package com.privelio.itranslate.app.speaker;

import com.cynolor.translationkit.dialects.Dialect;

import app.speech2.DialectText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the text and dialect to speak for a speaker button.
 */
final class SpeakerDialectRequest extends Lambda<DialectText> implements Function0<DialectText> {
  final Dialect dialect;
  final String text;

  SpeakerDialectRequest(String str, Dialect dialect) {
    // Arity 0, matching Function0.
    super(0);
    this.text = str;
    this.dialect = dialect;
  }

  @Override
  public final DialectText invoke() {
    return new DialectText(this.text, this.dialect);
  }
}
