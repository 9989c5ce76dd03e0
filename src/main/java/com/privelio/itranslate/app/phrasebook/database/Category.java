/*
 * Immutable value type for one phrasebook category row: its id, sort priority, icon name and title
 * in one dialect. Equality and hashing cover all four fields, so two reads of the same row compare
 * equal.
 */
package com.privelio.itranslate.app.phrasebook.database;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
  private final long categoryId;

  /**
   * Read here only by equals, hashCode and toString; row order itself comes from the readers'
   * queries.
   */
  private final int priority;

  private final String icon;

  private final String title;

  public Category(long categoryId, int priority, String icon, String title) {
    this.categoryId = categoryId;
    this.priority = priority;
    this.icon = icon;
    this.title = title;
  }

  public final long getCategoryId() {
    return this.categoryId;
  }

  public final String getIcon() {
    return this.icon;
  }

  public final String getTitle() {
    return this.title;
  }

  /**
   * icon and title may be null, and areEqual treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Category) {
        if (this.categoryId != ((Category)other).categoryId || 
          this.priority != ((Category)other).priority || 
          !Intrinsics.areEqual(this.icon, ((Category)other).icon) || 
          !Intrinsics.areEqual(this.title, ((Category)other).title))
          return false; 
      } else {
        return false;
      } 
    } else {
      return true;
    } 
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the 31-multiplier scheme over all four fields, with null strings adding 0; for example
    // categoryId 1, priority 2 and both strings null give ((1*31+2)*31)*31 = 31713.
    int i = (Long.valueOf(this.categoryId).hashCode() * 31 + this.priority) * 31;
    String str = this.icon;
    i = (i + ((str != null) ? str.hashCode() : 0)) * 31;
    str = this.title;
    return i + ((str != null) ? str.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "Category(categoryId=" + this.categoryId + ", priority=" + this.priority + ", icon=" + this.icon + ", title=" + this.title + ")";
  }
}
