/*
 * Turns subscription credentials into one string. A UserId becomes its String.valueOf text, and an
 * EmailAndPassword yields only its email, never the password.
 */
package com.privelio.itranslate.app.subscriptions.data;

import kotlin.NoWhenBranchMatchedException;

public abstract class SubscriptionTextFormatter {
    public static final String format(WebSubscriptionMigrationService.Credentials credentials) {
        return formatInternal(credentials);
    }

    private static final String formatInternal(WebSubscriptionMigrationService.Credentials credentials) {
        if (credentials instanceof WebSubscriptionMigrationService.Credentials.UserId) {
            return String.valueOf(((WebSubscriptionMigrationService.Credentials.UserId) credentials).getUserId());
        }
        // Anything that is neither subtype, null included, since instanceof is false for null,
        // reaches this check and throws NoWhenBranchMatchedException.
        if (!(credentials instanceof WebSubscriptionMigrationService.Credentials.EmailAndPassword)) {
            throw new NoWhenBranchMatchedException();
        }
        return ((WebSubscriptionMigrationService.Credentials.EmailAndPassword) credentials).getEmail();
    }
}
