/*
 * Builds an app event for a start from a deeplink, storing its source under the "Source" key also
 * passed to the base constructor.
 */
package com.brivirel.android.event.manual;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.brivirel.bigfoot.model.events.AppEvent;

@Keep
public class StartFromDeeplinkEvent extends AppEvent implements NavigationEvent {

  /**
   * Event constructor
   * @param type deeplink source, "Other" when empty
   */
  public StartFromDeeplinkEvent(@Nullable String type) {
    super("Start From Deeplink", "Source");
    // TextUtils.isEmpty treats null and "" alike, so both become "Other".
    data.putString("Source", TextUtils.isEmpty(type) ? "Other" : type);
  }
}
