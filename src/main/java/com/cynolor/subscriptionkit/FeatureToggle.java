package com.cynolor.subscriptionkit;

import javax.inject.Inject;

/**
 * The flag is fixed at construction and never changes afterwards.
 */
public final class FeatureToggle {

    private final boolean enabled;

    /**
     * Constructor for enabling or disabling this feature
     */
    @Inject
    public FeatureToggle(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Determine whether this feature's enabled property is true or false
     */
    public final boolean isEnabled() {
        return enabled;
    }
}
