package com.brivirel.android.event.manual;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

@Keep
public class StartFromWidgetEvent extends AppEvent implements NavigationEvent {

  /**
   * Event constructor
   * Call this method to indicate application loaded from a certain widget
   *
   * @param source widget name
   */
  public StartFromWidgetEvent(@NonNull String source) {
    // The second argument equals the "Source" data key written below.
    super("Start From Widget", "Source");
    data.putString("Source", source);
  }

  /**
   * Event constructor
   * Call this method to indicate application loaded from a widget with the default source
   */
  public StartFromWidgetEvent() {
    // Delegates so "Default" is logged as the Source through the one constructor that sets the
    // keys.
    this("Default");
  }
}
