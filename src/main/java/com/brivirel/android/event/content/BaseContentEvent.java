/*
 * Base content event that stores an optional id, name, category and type under the spaced "Content
 * ..." keys through putNullableString, with the event name supplied by each subclass.
 */
package com.brivirel.android.event.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.bigfoot.model.events.AppEvent;

public class BaseContentEvent extends AppEvent {

  /**
   * These are snake_case alternatives to the keys below; the constructor here writes only the
   * spaced CONTENT_* keys.
   */
  public static final String FB_CONTENT_TYPE = "content_type";
  public static final String FB_CONTENT_ID = "content_ids";
  public static final String FB_CONTENT_NAME = "content_name";
  public static final String FB_CONTENT_CATEGORY = "content_category";

  public static final String CONTENT_TYPE = "Content Type";
  public static final String CONTENT_ID = "Content ID";
  public static final String CONTENT_NAME = "Content Name";
  public static final String CONTENT_CATEGORY = "Content Category";

  public BaseContentEvent(
      @NonNull String name,
      final @Nullable String id,
      final @Nullable String content,
      final @Nullable String category,
      final @Nullable String type) {
    super(name);
    putNullableString(CONTENT_ID, id);
    putNullableString(CONTENT_NAME, content);
    putNullableString(CONTENT_CATEGORY, category);
    putNullableString(CONTENT_TYPE, type);
  }
}
