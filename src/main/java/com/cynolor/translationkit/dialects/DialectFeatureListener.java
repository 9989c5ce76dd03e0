/*
 * Declares a callback that reports a dialect feature's new boolean value for a given translation
 * position and app.
 */
package com.cynolor.translationkit.dialects;

import com.cynolor.translationkit.translation.Translation;

public interface DialectFeatureListener {
  void onFeatureChanged(Translation.Position position, Translation.App app, Dialect.Feature feature, boolean value);
}
