/*
 * Declares a callback that receives a new selection map and the Translation.App it belongs to.
 */
package com.cynolor.translationkit.dialects;

import com.cynolor.translationkit.translation.Translation;

import java.util.Map;

public interface DialectSelectionListener {
  void dialectSelectionDidChange(Map selection, Translation.App app);
}
