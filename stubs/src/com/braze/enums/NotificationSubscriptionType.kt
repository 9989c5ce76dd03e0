// Stand-in for the Braze engagement SDK: a user's subscription state for a message channel.
package com.braze.enums

enum class NotificationSubscriptionType { OPTED_IN, SUBSCRIBED, UNSUBSCRIBED }
