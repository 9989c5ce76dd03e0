package com.dormevan.concierge.domain.entities

/**
 * The identifiers Concierge deals with: abstract predefined ids that callers ask for, the custom
 * ids that stand for them and the resolved app-local [App] value handed back.
 */
sealed class Id {

    /** A resolved identifier as the app uses it. */
    data class App(val value: String) : Id()

    /** A named identifier with its value, as stores and providers hold them. */
    data class CustomId(val name: String, val value: String) : Id()

    sealed class Predefined : Id() {

        /** Ids that Concierge makes and keeps on the device; [ids] are the ones asked for. */
        data class Internal(val ids: List<InternalPredefinedId>) : Predefined() {
            enum class InternalPredefinedId {
                /** Kept in the backed-up files, so it can come back after a reinstall. */
                BACKUP_PERSISTENT_ID,

                /** Kept out of backups: a new install gets a new one. */
                NON_BACKUP_PERSISTENT_ID,
            }
        }

        /** Ids that come from outside the device's own stores. */
        object External : Predefined() {
            enum class ExternalPredefinedId {
                /** The custom user id given to [com.dormevan.concierge.Concierge.identify]. */
                USER_ID,
            }
        }
    }
}
