/*
 * Immutable value type for one phrasebook section: its id, sort priority, title, and the category
 * it belongs to. Equality and hashing include the whole Category, so two sections with the same id
 * are unequal if their categories differ in any field.
 */
package com.privelio.itranslate.app.phrasebook.database;

import kotlin.jvm.internal.Intrinsics;

public final class Section {
  private final long sectionId;

  private final int priority;

  private final String title;

  /**
   * Holds the full Category object; SectionViewHolder reads the icon name through it.
   */
  private final Category category;

  public Section(long sectionId, int priority, String title, Category category) {
    this.sectionId = sectionId;
    this.priority = priority;
    this.title = title;
    this.category = category;
  }

  public final Category getCategory() {
    return this.category;
  }

  public final long getSectionId() {
    return this.sectionId;
  }

  public final String getTitle() {
    return this.title;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Section) {
        // areEqual on category goes through Category.equals, which compares all four of its
        // fields.
        if (this.sectionId != ((Section)other).sectionId || 
          this.priority != ((Section)other).priority || 
          !Intrinsics.areEqual(this.title, ((Section)other).title) || 
          !Intrinsics.areEqual(this.category, ((Section)other).category))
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
    // Uses the same scheme as Category, with the category's own hash as the last term; for example
    // sectionId 2, priority 0 and a null title and category give (2*31*31)*31 = 59582.
    int i = (Long.valueOf(this.sectionId).hashCode() * 31 + this.priority) * 31;
    String str = this.title;
    i = (i + ((str != null) ? str.hashCode() : 0)) * 31;
    Category category = this.category;
    return i + ((category != null) ? category.hashCode() : 0);
  }

  @Override
  public String toString() {
    // The category's own toString is nested inside the output.
    return "Section(sectionId=" + this.sectionId + ", priority=" + this.priority + ", title=" + this.title + ", category=" + this.category + ")";
  }
}
