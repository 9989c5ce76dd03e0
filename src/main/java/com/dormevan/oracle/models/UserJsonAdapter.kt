/*
 * Converts User to and from JSON, handing each of the six keys to a Moshi adapter for its list or
 * nested type. fromJson starts from a default User and replaces one field for each key it meets.
 * As a result, keys may come in any order, missing keys keep their defaults, unknown keys are
 * skipped and a repeated key keeps its last value. toJson writes all six keys every time, in a
 * fixed order.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it. Every field has a default, so an
 * absent key keeps it; an explicit null is an error.
 */
class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The order of this list must match the when branches in fromJson, where 0 is
     * active_subscriptions and 5 is privacy_notice. Reordering one without the other puts values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active_subscriptions", "bundle_subscriptions", "subscriptions", "non_consumables",
        "terms_of_service", "privacy_notice",
    )

    /**
     * Types.newParameterizedType builds the List<ActiveSubscription> type, so Moshi returns a list
     * adapter that decodes each element with the element type's adapter.
     */
    private val listOfActiveSubscriptionAdapter: JsonAdapter<List<User.ActiveSubscription>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, User.ActiveSubscription::class.java),
            emptySet(), "activeSubscriptions")

    private val listOfBundleSubscriptionAdapter: JsonAdapter<List<User.BundleSubscription>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, User.BundleSubscription::class.java),
            emptySet(), "bundleSubscriptions")

    private val listOfSubscriptionAdapter: JsonAdapter<List<Subscription>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Subscription::class.java),
            emptySet(), "subscriptions")

    private val listOfNonConsumableAdapter: JsonAdapter<List<NonConsumable>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NonConsumable::class.java),
            emptySet(), "nonConsumables")

    private val termsOfServiceAdapter: JsonAdapter<User.TermsOfService> =
        moshi.adapter(User.TermsOfService::class.java, emptySet(), "termsOfService")

    private val privacyNoticeAdapter: JsonAdapter<User.PrivacyNotice> =
        moshi.adapter(User.PrivacyNotice::class.java, emptySet(), "privacyNotice")

    /**
     * 26 is the label's exact length: 21 for the prefix, 4 for User and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        // Starting from User() gives absent keys their defaults without tracking which keys were
        // seen.
        var user = User()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch builds a new User with copy, changing only this field. For example,
                // {"terms_of_service": {"last_accepted_version": "2"}} ends as a User with
                // TermsOfService("2") and every other field at its default. A JSON null value
                // throws with both the Kotlin name and the JSON name.
                0 -> user = user.copy(activeSubscriptions = listOfActiveSubscriptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activeSubscriptions", "active_subscriptions", reader))
                1 -> user = user.copy(bundleSubscriptions = listOfBundleSubscriptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bundleSubscriptions", "bundle_subscriptions", reader))
                2 -> user = user.copy(subscriptions = listOfSubscriptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptions", "subscriptions", reader))
                3 -> user = user.copy(nonConsumables = listOfNonConsumableAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nonConsumables", "non_consumables", reader))
                4 -> user = user.copy(termsOfService = termsOfServiceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("termsOfService", "terms_of_service", reader))
                5 -> user = user.copy(privacyNotice = privacyNoticeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("privacyNotice", "privacy_notice", reader))
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unknown name unread, so skipName consumes it first.
                    // skipValue then drops the whole value, nested objects included, and the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return user
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active_subscriptions")
        listOfActiveSubscriptionAdapter.toJson(writer, value_.activeSubscriptions)
        writer.name("bundle_subscriptions")
        listOfBundleSubscriptionAdapter.toJson(writer, value_.bundleSubscriptions)
        writer.name("subscriptions")
        listOfSubscriptionAdapter.toJson(writer, value_.subscriptions)
        writer.name("non_consumables")
        listOfNonConsumableAdapter.toJson(writer, value_.nonConsumables)
        writer.name("terms_of_service")
        termsOfServiceAdapter.toJson(writer, value_.termsOfService)
        writer.name("privacy_notice")
        privacyNoticeAdapter.toJson(writer, value_.privacyNotice)
        writer.endObject()
    }
}
