/*
 * Names the choices on a subscription screen, including non-purchase outcomes such as skip, system
 * back and restore, each as a NameTrackable string.
 */
package com.cynolor.appkit.trackingevents

import com.cynolor.foundationkit.tracking.NameTrackable

enum class SubscriptionTrackable(val trackable: NameTrackable){
    SKIP(NameTrackable("skip")),
    MONTHLY_TRIAL(NameTrackable("trial")),
    MONTHLY(NameTrackable("monthly")),
    YEARLY(NameTrackable("yearly")),
    YEARLY_TRIAL(NameTrackable("yearlytrial")),
    SYSTEM_BACK(NameTrackable("systemback")),
    /**
     * Its key is "magsubs", which does not match the constant name.
     */
    MANAGE_SUBSCRIPTION(NameTrackable("magsubs")),
    RESTORE(NameTrackable("restore")),
}
