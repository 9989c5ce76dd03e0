package com.cynolor.subscriptionkit.source.events;

import org.jetbrains.annotations.NotNull;

/**
 * Instances never differ: a() always returns "skip_account_creation", and toString prints it as
 * 'event:skip_account_creation'.
 */
public final class SkipAccountCreationEvent implements n.a.a {

    private final String eventName;

    public SkipAccountCreationEvent() {
        eventName = "skip_account_creation";
    }

    @Override
    public String a() {
        return eventName;
    }

    @Override
    @NotNull
    public String toString() {
        return "'event:" + a() + '\'';
    }
}
