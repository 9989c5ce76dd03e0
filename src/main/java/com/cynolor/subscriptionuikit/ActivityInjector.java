/*
 * Contract for objects that set up a given Activity through inject.
 */
package com.cynolor.subscriptionuikit;

import android.app.Activity;

public interface ActivityInjector {
  void inject(Activity activity);
}
