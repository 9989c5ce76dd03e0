/*
 * Supplies tracking events as a list of pairs, each a string with a string map.
 */
package com.cynolor.foundationkit.tracking;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

public abstract interface TrackingEventSource
{
  public abstract List<Pair<String, Map<String, String>>> getTrackingEvents();
}
