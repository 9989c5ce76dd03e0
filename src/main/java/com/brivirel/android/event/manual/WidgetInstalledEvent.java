package com.brivirel.android.event.manual;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

@Keep
public class WidgetInstalledEvent extends AppEvent {

  private static final String TYPE = "type";

  /**
   * Event constructor
   *
   * @param type installed widget type
   */
  public WidgetInstalledEvent(@NonNull String type) {
    // One constant serves as both the super argument and the data key, so the two cannot drift
    // apart.
    super("Widget Installed", TYPE);
    data.putString(TYPE, type);
  }

  /**
   * Event constructor
   * Logs a widget install with the default widget type
   */
  public WidgetInstalledEvent() {
    this("Default");
  }
}
