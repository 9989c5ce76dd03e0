/*
 * Adds helpers on User: a partial copy, a field-by-field comparison that also checks attributions
 * and per-app purchases by position, and an attribution append built on that copy.
 */
@file:JvmName("UserKt")

package com.cynolor.subscriptionkit.user

/**
 * A null argument keeps the current value, so no field can be cleared to null here, and serverId
 * is always carried over.
 */
fun User.copy(
    name: String? = null,
    email: String? = null,
    newsletter: Boolean? = null,
    avatar: ByteArray? = null,
    apps: Set<UserApp>? = null,
    attributions: List<User.Attribution>? = null,
    storeCountry: String? = null
): User {
    return User(
        serverId = this.serverId,
        name = name ?: this.name,
        email = email ?: this.email,
        newsletter = newsletter ?: this.newsletter,
        avatar = avatar ?: this.avatar,
        apps = apps ?: this.apps,
        attributions = attributions ?: this.attributions,
        storeCountry = storeCountry ?: this.storeCountry
    )

}

fun User.sameAs(otherUser: User): Boolean {
    val propertiesAreEqual = this.name == otherUser.name
            && this.serverId == otherUser.serverId
            && this.email == otherUser.email
            && this.newsletter == otherUser.newsletter
            && this.storeCountry == otherUser.storeCountry
            && this.avatar.contentEquals(otherUser.avatar)
    if (!propertiesAreEqual) {
        return false
    }

    if (this.attributions.size != otherUser.attributions.size) return false
    // Mapping keeps the size, so this only checks that both users have the same number of apps,
    // which keeps the index lookups below in range.
    if (this.apps.map { it.purchases }.size != otherUser.apps.map { it.purchases }.size) return false
    this.attributions.forEachIndexed { index, attribution ->
        if (attribution != otherUser.attributions.getOrNull(index)) {
            return false
        }
    }

    val purchases = this.apps.map { listOf(it.purchases) }
    val otherPurchases = otherUser.apps.map { listOf(it.purchases) }
    // Apps are paired by their set iteration order, and only their purchase lists are compared,
    // not bundleId or installations.
    purchases.forEachIndexed { index, _ ->
        if (purchases[index] != otherPurchases[index]) {
            return false
        }
    }
    return true
}

fun User.append(attributionData: String): User? {
    val attribution = AttributionParser.instance().fromJson(attributionData, User.Attribution::class.java)
    // Returns null when an equal attribution is already present, so nothing is added twice.
    if (attributions.contains(attribution)) return null
    return copy(attributions = attributions + listOf(attribution))
}
