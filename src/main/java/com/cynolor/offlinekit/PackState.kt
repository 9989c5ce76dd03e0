/*
 * Immutable snapshot of a pack's install status and progress, with value equality over both
 * fields, so snapshots with the same status and progress compare equal and hash alike.
 */
package com.cynolor.offlinekit

class PackState(val installStatus: InstallStatus, val progress: Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackState) return false
        return installStatus == other.installStatus && progress == other.progress
    }

    override fun hashCode(): Int = installStatus.hashCode() * 31 + progress

    override fun toString(): String = "PackState(installStatus=$installStatus, progress=$progress)"

    enum class InstallStatus {
        DOWNLOADABLE,
        DOWNLOADING,
        UNPACKING,
        INSTALLED,
        UPDATE_AVAILABLE,
        ALWAYS_REQUIRED
    }
}
