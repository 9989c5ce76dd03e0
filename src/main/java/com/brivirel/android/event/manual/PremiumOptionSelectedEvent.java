package com.brivirel.android.event.manual;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

@Keep
public class PremiumOptionSelectedEvent extends AppEvent implements SegmentEvent, PremiumEvent, NavigationEvent {

  /**
   * Event constructor with the default premium screen id
   *
   * @param productId selected premium screen product id
   * @param source    from which premium screen appeared
   */
  public PremiumOptionSelectedEvent(@NonNull String productId, @NonNull String source) {
    // Delegates with "Default" as the Screen ID, so the event name and keys are set in one place.
    this("Default", productId, source);
  }

  /**
   * Event constructor
   *
   * @param id      appeared premium screen id
   * @param product selected premium screen product id
   * @param source  from which premium screen appeared
   */
  public PremiumOptionSelectedEvent(@NonNull String id, @NonNull String product, @NonNull String source) {
    // The second argument equals the "Source" data key below; keep them in step.
    super("Premium Option Selected", "Source");
    data.putString("Screen ID", id);
    data.putString("Product ID", product);
    data.putString("Source", source);
  }
}
