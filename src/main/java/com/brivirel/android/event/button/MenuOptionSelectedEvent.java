/*
 * Creates a "Menu Option Selected" app event that stores the given type under the "Type" data key,
 * in the same way as the button tap event.
 */
package com.brivirel.android.event.button;

import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

public class MenuOptionSelectedEvent extends AppEvent {

  public MenuOptionSelectedEvent(@NonNull String type) {
    super("Menu Option Selected");
    data.putString("Type", type);
  }
}
