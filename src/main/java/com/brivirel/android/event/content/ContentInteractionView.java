/*
 * Content event named "Content Interaction" that adds an optional interaction type, under
 * "Interaction Type", to the four base content fields.
 */
package com.brivirel.android.event.content;

import androidx.annotation.Nullable;

public class ContentInteractionView extends BaseContentEvent {

  public ContentInteractionView(
      final @Nullable String id,
      final @Nullable String content,
      final @Nullable String category,
      final @Nullable String type,
      final @Nullable String interaction) {
    super("Content Interaction", id, content, category, type);
    putNullableString("Interaction Type", interaction);
  }
}
