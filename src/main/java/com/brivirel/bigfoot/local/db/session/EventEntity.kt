/*
 * Defines the event row stored by Room and the string codes that persist its type. Each event
 * belongs to a session through session_id, and deleting that session cascades to its events. The
 * TYPE_ constants are the stored form of EventType. toEventType reads them back and maps any
 * unknown code to CUSTOM, so a row with an unrecognised type still loads.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

import java.util.Date

/**
 * Keep stops shrinking tools from removing or renaming the class, which Room builds from its
 * column names.
 */
@Keep
@Entity(
    tableName = EventEntity.TABLE,
    foreignKeys = [
        ForeignKey(
            entity = UserSessionEntity::class,
            parentColumns = ["id"],
            childColumns = [EventEntity.KEY_SESSION_ID],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * id is the primary key, so inserting an event whose id already exists replaces that row under the
 * BaseDao insert strategy.
 */
data class EventEntity constructor(

    @PrimaryKey
    @ColumnInfo(name = EventEntity.KEY_ID)
    val id: String,

    @ColumnInfo(name = EventEntity.KEY_TYPE)
    val type: EventType,

    @ColumnInfo(name = EventEntity.KEY_DATE)
    val date: Date,

    @ColumnInfo(name = EventEntity.KEY_NAME)
    val name: String,

    @ColumnInfo(name = EventEntity.KEY_SOURCE)
    val source: String?,

    @ColumnInfo(name = EventEntity.KEY_IS_REPORTED)
    val isReported: Boolean,

    @ColumnInfo(name = EventEntity.KEY_SESSION_ID)
    val sessionId: String,

    @ColumnInfo(name = EventEntity.KEY_PARAMS)
    val params: String
) {
    /**
     * The DAO queries spell these column names out literally, as in is_reported and session_id.
     * Renaming a constant here also means editing those SQL strings.
     */
    companion object {
        const val TABLE = "event"

        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        const val KEY_DATE = "date"
        const val KEY_NAME = "name"
        const val KEY_SOURCE = "source"
        const val KEY_IS_REPORTED = "is_reported"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_PARAMS = "params"
    }
}

/**
 * Stored rows hold these exact strings, so each must stay unique and unchanged once data has been
 * written.
 */
internal const val TYPE_CUSTOM = "custom"
internal const val TYPE_SESSION = "session"
internal const val TYPE_CHANGE_CONTEXT = "change_context"
internal const val TYPE_CHANGE_PROPERTY = "change_property"
internal const val TYPE_EXPERIMENT = "experiment"
internal const val TYPE_ATTRIBUTION = "attribution"
internal const val TYPE_OFFER_SCREEN = "offer_screen"
internal const val TYPE_REACTIVATION_SCREEN = "reactivation_screen"
internal const val TYPE_PURCHASE = "purchase"
internal const val TYPE_BILLING = "billing"
internal const val TYPE_ADS = "ads"
internal const val TYPE_INTERNET_CONNECTION = "internet_connection"
internal const val TYPE_GDPR_CONSENT = "gdpr_consent"
internal const val TYPE_PERMISSION = "permission"
internal const val TYPE_MARKETING = "marketing"
internal const val TYPE_AUTH = "auth"
internal const val TYPE_ONBOARDING = "onboarding"
internal const val TYPE_SCREEN = "screen"
internal const val TYPE_EMAIL = "email"

/**
 * Matching is exact and case-sensitive: "purchase" gives PURCHASE, while "Purchase" or "refund"
 * falls to the else branch and becomes CUSTOM.
 */
internal fun String.toEventType() = when (this) {
    TYPE_CUSTOM -> EventType.CUSTOM
    TYPE_SESSION -> EventType.SESSION
    TYPE_CHANGE_CONTEXT -> EventType.CHANGE_CONTEXT
    TYPE_CHANGE_PROPERTY -> EventType.CHANGE_PROPERTY
    TYPE_EXPERIMENT -> EventType.EXPERIMENT
    TYPE_ATTRIBUTION -> EventType.ATTRIBUTION
    TYPE_OFFER_SCREEN -> EventType.OFFER_SCREEN
    TYPE_REACTIVATION_SCREEN -> EventType.REACTIVATION_SCREEN
    TYPE_PURCHASE -> EventType.PURCHASE
    TYPE_BILLING -> EventType.BILLING
    TYPE_ADS -> EventType.ADS
    TYPE_INTERNET_CONNECTION -> EventType.INTERNET_CONNECTION
    TYPE_GDPR_CONSENT -> EventType.GDPR_CONSENT
    TYPE_PERMISSION -> EventType.PERMISSION
    TYPE_MARKETING -> EventType.MARKETING
    TYPE_AUTH -> EventType.AUTH
    TYPE_ONBOARDING -> EventType.ONBOARDING
    TYPE_SCREEN -> EventType.SCREEN
    TYPE_EMAIL -> EventType.EMAIL

    else -> EventType.CUSTOM
}
