/*
 * Models an account and adds helpers that derive new User values from it. Equality and hashing use
 * only serverId, so sets and contains treat two users with the same id as one, while sameAs
 * compares most fields. Neither copy nor append mutates the receiver: each builds a fresh User,
 * and append parses one attribution JSON and adds it through copy.
 */
package com.cynolor.subscriptionkit.user

/**
 * An account as the accounts server knows it. Two users are equal when they share serverId; use
 * sameAs to compare every field.
 */
class User(
    val serverId: Long,
    val email: String?,
    val name: String?,
    val avatar: ByteArray? = null,
    val apps: Set<UserApp> = emptySet(),
    val newsletter: Boolean = false,
    val storeCountry: String? = null,
    val attributions: List<Attribution> = emptyList(),
    val purchases: List<UserPurchase>? = null,
) {
    enum class Status { Anonymous, Authenticated, Subscriber }

    /**
     * Raw attribution JSON, typed by where it came from.
     */
    sealed class Attribution(val data: String) {
        class AppleAppStoreAd(data: String) : Attribution(data)
        class BranchIoLink(data: String) : Attribution(data)
        class OtherAttribution(data: String) : Attribution(data)

        /**
         * Two attributions are equal only when both the concrete subclass and the data match. For
         * example, BranchIoLink("x") differs from OtherAttribution("x") even though both hash to
         * data.hashCode(), and hashing on data alone still agrees with this equals.
         */
        override fun equals(other: Any?): Boolean =
            other is Attribution && other.javaClass == javaClass && other.data == data

        override fun hashCode(): Int = data.hashCode()
    }

    val isAnonymous: Boolean
        get() = serverId == ANONYMOUS_ID

    /**
     * Every anonymous user has serverId -1, so any two anonymous users are equal here.
     */
    override fun equals(other: Any?): Boolean = other is User && other.serverId == serverId

    override fun hashCode(): Int = serverId.hashCode()

    companion object {
        private const val ANONYMOUS_ID = -1L

        fun anonymous(): User = User(serverId = ANONYMOUS_ID, email = null, name = null)
    }
}

fun User.copy(
    name: String? = null,
    email: String? = null,
    newsletter: Boolean? = null,
    avatar: ByteArray? = null,
    apps: Set<UserApp>? = null,
    attributions: List<User.Attribution>? = null,
    storeCountry: String? = null,
): User {
    // A null argument keeps the current value, so no field can be cleared to null through copy.
    // Purchases is not passed, so the result gets the constructor default of null.
    return User(
        serverId = this.serverId,
        email = email ?: this.email,
        name = name ?: this.name,
        avatar = avatar ?: this.avatar,
        apps = apps ?: this.apps,
        newsletter = newsletter ?: this.newsletter,
        storeCountry = storeCountry ?: this.storeCountry,
        attributions = (attributions ?: this.attributions),
    )
}

fun User.append(attributionData: String): User? {
    val newAttribution = AttributionParser.createGson().fromJson(attributionData, User.Attribution::class.java)

    // Returns null when an attribution with the same subclass and data is already present;
    // otherwise the new one is added at the end of the list.
    if (this.attributions.contains(newAttribution)) {
        return null
    } else {
        return copy(attributions = this.attributions + listOf(newAttribution))
    }
}

fun User.sameAs(otherUser: User): Boolean {
    val thisUser = this

    if (thisUser.name != otherUser.name) return false
    if (thisUser.serverId != otherUser.serverId) return false
    if (thisUser.email != otherUser.email) return false
    if (thisUser.newsletter != otherUser.newsletter) return false
    if (thisUser.storeCountry != otherUser.storeCountry) return false
    if (!thisUser.avatar.contentEquals(otherUser.avatar)) return false
    if (thisUser.attributions.size != otherUser.attributions.size) return false

    // There is one entry per app, so the counts below are app counts. Each app's purchase list is
    // then matched by position in the two sets' iteration order.
    val thisPurchases = thisUser.apps.map { it.purchases }
    val thisPurchaseCount = thisPurchases.size
    val otherPurchases = otherUser.apps.map { it.purchases }
    val otherPurchaseCount = otherPurchases.size

    if (thisPurchaseCount != otherPurchaseCount) return false

    // Check each attribution for equality
    for ((index, attribution) in thisUser.attributions.withIndex()) {
        // The size check above makes both lists the same length, so getOrNull finds an element at
        // every index here.
        val otherAttribution = otherUser.attributions.getOrNull(index) ?: return false
        if (attribution != otherAttribution) return false
    }

    // Compare each purchase list for equality
    for ((index, list) in thisPurchases.withIndex()) {
        if (list != otherPurchases[index]) return false
    }

    return true
}
