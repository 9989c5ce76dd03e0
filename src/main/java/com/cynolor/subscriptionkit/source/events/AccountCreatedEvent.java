package com.cynolor.subscriptionkit.source.events;

import org.jetbrains.annotations.NotNull;

/**
 * Instances never differ: a() always returns "account_created", and toString prints
 * 'event:account_created'.
 */
public final class AccountCreatedEvent implements n.a.a {

    private final String eventName;

    public AccountCreatedEvent() {
        eventName = "account_created";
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
