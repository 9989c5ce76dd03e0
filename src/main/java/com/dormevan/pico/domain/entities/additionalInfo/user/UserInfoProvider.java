package com.dormevan.pico.domain.entities.additionalInfo.user;

import kotlin.coroutines.Continuation;

/**
 * Interface defining a provider of user-related information.
 */
public interface UserInfoProvider {
    /**
     * Retrieves user-related information.
     */
    Object invoke(Continuation continuation);
}
