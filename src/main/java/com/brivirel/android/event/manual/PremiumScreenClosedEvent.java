package com.brivirel.android.event.manual;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

@Keep
public class PremiumScreenClosedEvent extends AppEvent implements SegmentEvent, PremiumEvent, NavigationEvent {

  /**
   * Event constructor with the default premium screen id
   *
   * @param source from which premium screen appeared
   */
  public PremiumScreenClosedEvent(@NonNull String source) {
    // Delegates with "Default" as the Screen ID, so the name and keys are set once.
    this("Default", source);
  }

  /**
   * Event constructor
   *
   * @param id     appeared premium screen id
   * @param source from which premium screen appeared
   */
  public PremiumScreenClosedEvent(@NonNull String id, @NonNull String source) {
    // The second argument equals the "Source" data key below; keep them in step.
    super("Premium Screen Closed", "Source");
    data.putString("Screen ID", id);
    data.putString("Source", source);
  }
}
