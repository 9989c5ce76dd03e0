/*
 * Contract for producing a subscription Fragment from a TextTrackable and for turning an
 * IdTrackable, optionally with a String id, into TextTrackable values.
 */
package com.cynolor.subscriptionuikit;

import androidx.fragment.app.Fragment;

import com.cynolor.foundationkit.tracking.IdTrackable;
import com.cynolor.foundationkit.tracking.TextTrackable;

public interface SubscriptionScreenFactory {
  Fragment createFragment(TextTrackable textTrackable);

  TextTrackable createTrackingScreen(IdTrackable idTrackable);

  TextTrackable createTrackingEvent(IdTrackable idTrackable);

  TextTrackable createTrackingAction(String id, IdTrackable idTrackable);
}
