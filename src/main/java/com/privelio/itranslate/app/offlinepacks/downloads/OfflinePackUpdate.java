/*
 * Value object for one pack row, holding a dialect, a display name and a status text, with
 * equality, hashing and a text form over all three fields.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import com.cynolor.translationkit.dialects.Dialect;

import kotlin.jvm.internal.Intrinsics;

public final class OfflinePackUpdate {
    private final Dialect dialect;
    private final String displayName;
    private final String packInfo;

    public OfflinePackUpdate(Dialect dialect, String displayName, String packInfo) {
        this.dialect = dialect;
        this.displayName = displayName;
        this.packInfo = packInfo;
    }

    public final Dialect getDialect() {
        return this.dialect;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getPackInfo() {
        return this.packInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true for the same object, or for another OfflinePackUpdate whose three fields
        // are each equal or both null.
        if (this != obj) {
            if (obj instanceof OfflinePackUpdate) {
                OfflinePackUpdate offlinePackUpdate = (OfflinePackUpdate) obj;
                if (!Intrinsics.areEqual(this.dialect, offlinePackUpdate.dialect) || !Intrinsics.areEqual(this.displayName, offlinePackUpdate.displayName) || !Intrinsics.areEqual(this.packInfo, offlinePackUpdate.packInfo)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as (dialect * 31 + name) * 31 + info, with null counted as 0 and int
        // overflow wrapping. Hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026. Equal objects always
        // hash alike.
        Dialect currentDialect = this.dialect;
        int i = 0;
        int dialectHash = (currentDialect != null ? currentDialect.hashCode() : 0) * 31;
        String name = this.displayName;
        int nameHash = (dialectHash + (name != null ? name.hashCode() : 0)) * 31;
        String info = this.packInfo;
        if (info != null) {
            i = info.hashCode();
        }
        return nameHash + i;
    }

    @Override
    public String toString() {
        // Produces text such as OfflinePackUpdate(dialect=..., displayName=..., packInfo=...),
        // showing null fields as null.
        StringBuilder sb = new StringBuilder();
        sb.append("OfflinePackUpdate(dialect=");
        sb.append(this.dialect);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", packInfo=");
        sb.append(this.packInfo);
        sb.append(")");
        return sb.toString();
    }
}
