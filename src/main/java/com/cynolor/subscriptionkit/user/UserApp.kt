package com.cynolor.subscriptionkit.user

/**
 * Represents an app version with its user specific information.
 *
 * @property bundleId ID of the app
 * @property purchases List of the user's purchases
 * @property installations Set of the user's installations
 */
data class UserApp(
    val bundleId: String,
    val purchases: List<UserPurchase>,
    val installations: Set<UserInstallation>
) {
    /**
     * Apps are equal when their 'bundleId' matches
     */
    override fun equals(other: Any?): Boolean {
        // Equality and hashing use bundleId only, so a set of apps keeps one entry per bundleId
        // even when purchases or installations differ.
        if (this === other) return true
        if (other?.javaClass != UserApp::class.java) return false
        if (other !is UserApp) return false
        return this.bundleId == other.bundleId
    }

    override fun hashCode(): Int {
        return this.bundleId.hashCode()
    }
}
