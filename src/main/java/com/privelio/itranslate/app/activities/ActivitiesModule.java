/*
 * Abstract class with no members, so it declares no bindings itself.
 */
package com.privelio.itranslate.app.activities;

public abstract class ActivitiesModule {
}
