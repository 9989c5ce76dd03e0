/*
 * Declares a subcomponent type that injects WebsiteTranslationActivity through dagger.android's
 * AndroidInjector, with an abstract Builder for making its instances.
 */
package com.cynolor.websitetranslationkit.di;

import com.cynolor.websitetranslationkit.WebsiteTranslationActivity;

import dagger.android.AndroidInjector;

public abstract class WebsiteTranslationActivitiesModule_BindWebsiteTranslationActivity {
  public interface WebsiteTranslationActivitySubcomponent extends AndroidInjector<WebsiteTranslationActivity> {
    abstract class Builder extends AndroidInjector.Builder<WebsiteTranslationActivity> { }
  }
}
