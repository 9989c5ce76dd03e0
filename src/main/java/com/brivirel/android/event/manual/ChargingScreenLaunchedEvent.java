/*
 * Defines an app event with the fixed name "Charging Screen Launched", adding no data entries of
 * its own.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import com.brivirel.bigfoot.model.events.AppEvent;

@Keep
public class ChargingScreenLaunchedEvent extends AppEvent {

  /**
   * Event constructor
   */
  public ChargingScreenLaunchedEvent() {
    super("Charging Screen Launched");
  }
}
