/*
 * Creates a "Button Tap" app event that stores the given type under the "Type" data key.
 */
package com.brivirel.android.event.button;

import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

public class ButtonTapEvent extends AppEvent {

  public ButtonTapEvent(@NonNull String type) {
    super("Button Tap");
    data.putString("Type", type);
  }
}
