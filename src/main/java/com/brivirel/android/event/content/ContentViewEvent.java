/*
 * Content event named "Content View" that carries only the base id, name, category and type fields
 * and adds nothing.
 */
package com.brivirel.android.event.content;

import androidx.annotation.Nullable;

public class ContentViewEvent extends BaseContentEvent {

  public ContentViewEvent(
      final @Nullable String id,
      final @Nullable String content,
      final @Nullable String category,
      final @Nullable String type) {
    super("Content View", id, content, category, type);
  }
}
