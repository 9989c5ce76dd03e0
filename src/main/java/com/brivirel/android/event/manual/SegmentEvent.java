/*
 * Shared constant for the "Segment ID" data key.
 */
package com.brivirel.android.event.manual;

public interface SegmentEvent {

    String SEGMENT_ID = "Segment ID";
}
