/*
 * Event sent under the name "Session Properties" that adds no data entries of its own.
 */
package com.brivirel.android.event.session;

import com.brivirel.bigfoot.model.events.AppEvent;

public class SessionStartEvent extends AppEvent
{

    public SessionStartEvent()
    {
        super("Session Properties");
    }
}
