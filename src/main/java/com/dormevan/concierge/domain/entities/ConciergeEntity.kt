package com.dormevan.concierge.domain.entities

/** An error that a Concierge store, provider or manager reports. */
class ConciergeEntity(
    val severity: Severity,
    val kind: Kind,
    val reason: Reason?,
    val message: String?,
    val throwable: Throwable?,
    val source: Source?,
    val action: Action?,
) {
    /** A manager's error, not tied to a store. */
    constructor(severity: Severity, kind: Kind, reason: Reason, message: String?, throwable: Throwable?) :
        this(severity, kind, reason, message, throwable, null, null)

    /** A failed store operation: [action] on [source]. */
    constructor(source: Source, action: Action, kind: Kind, message: String?, throwable: Throwable?) :
        this(Severity.ERROR, kind, null, message, throwable, source, action)

    enum class Severity { WARNING, ERROR }

    enum class Kind { IO, CUSTOM_ID }

    enum class Reason { INCONSISTENT_STATE }

    /** The store an operation ran on. */
    enum class Source { BACKUP_INTERNAL_IDS, NON_BACKUP_INTERNAL_IDS, EXTERNAL_IDS }

    enum class Action { READ, WRITE }

    override fun toString(): String = "ConciergeEntity($severity, $kind, $reason, $source, $action, $message)"
}
