/*
 * Fixed integer layout ids; DataBinderMapperImpl keys its lookups on
 * activityWebsiteTranslationLayout.
 */
package com.cynolor.websitetranslationkit;

public abstract class LayoutIds {
  public static final int activityWebsiteTranslationLayout = 2131558447;

  public static final int overlayLayout = 2131558687;

  public static final int itemLayout = 2131558725;
}
