/*
 * Holds one dialect together with the remote packs it can download, and answers which of them is a
 * translation or a speech-recognition pack. The display id is worked out once, in the constructor,
 * from the dialect. It is left out of equals, hashCode and toString, which go by the dialect and
 * the pack list alone. The companion's filter matches these packs by that equality against the
 * pairs of pack and state the manager keeps, so two packs with the same dialect and list count as
 * the same pack.
 */
package com.cynolor.offlinekit;

import com.cynolor.offlinekit.speech.SpeechRecognitionPackDownload;
import com.cynolor.offlinekit.packdownload.TranslationPackDownload;
import com.cynolor.offlinekit.utils.DialectNames;
import com.cynolor.translationkit.dialects.Dialect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfflinePack {
    public static final Companion Companion = new Companion(null);
    private final Dialect dialect;

    private final String _dialectId;
    private final List<RemotePack> tensorPackDownloads;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Keeps the packs that the coordinator lists as not yet installed.
        public final List<OfflinePack> filterInstalledPacks(List<OfflinePack> offlinePacks, OfflinePackManager coordinator) {
            // Without a list from the coordinator, filteredTensorPacks stays null and the loop
            // below adds nothing, so the result is empty.
            List<Pair<OfflinePack, PackState>> tensorPacks = (List) coordinator.getPacksLiveData().e();
            List filteredTensorPacks = null;
            if (tensorPacks != null) {
                ArrayList filtered = new ArrayList();
                for (Object obj : tensorPacks) {
                    Pair it = (Pair) obj;
                    // Only INSTALLED is left out; every other install status keeps its pair.
                    if (((PackState) it.getSecond()).getInstallStatus() != PackState.InstallStatus.INSTALLED) {
                        filtered.add(obj);
                    }
                }
                filteredTensorPacks = filtered;
            }
            ArrayList filteredOfflinePacks = new ArrayList();
            for (OfflinePack offlinePack : offlinePacks) {
                if (filteredTensorPacks != null) {
                    Object obj;
                    Iterator it2 = filteredTensorPacks.iterator();
                    // Linear search for the first pair whose pack equals this one; obj stays null
                    // when none does, so a pack the coordinator does not list is dropped as well.
                    // Example: packs [A, B] with pairs [(A, INSTALLED), (B, not installed)] give
                    // [B].
                    while (true) {
                        if (!it2.hasNext()) {
                            obj = null;
                            break;
                        } else {
                            obj = it2.next();
                            if (Intrinsics.areEqual(((Pair) obj).getFirst(), offlinePack)) {
                                break;
                            }
                        }
                    }
                    if (((Pair) obj) != null) {
                        filteredOfflinePacks.add(offlinePack);
                    }
                }
            }
            return filteredOfflinePacks;
        }
    }

    public OfflinePack(Dialect dialect, List<? extends RemotePack> tensorPackDownloads) {
        this.dialect = dialect;
        this.tensorPackDownloads = (List<RemotePack>) tensorPackDownloads;
        // Computed once here, so getDialectId returns the same string on every call without asking
        // DialectNames again.
        this._dialectId = DialectNames.localizedPackName(dialect);
    }

    public final Dialect getDialect() {
        return this.dialect;
    }

    public final String getDialectId() {
        return this._dialectId;
    }

    public final TranslationPackDownload findPackDownload() {
        Object obj;
        // Returns the first pack in list order that is a TranslationPackDownload, or null when the
        // list holds none; later packs of the same type are ignored.
        Iterator<RemotePack> it = this.tensorPackDownloads.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((RemotePack) obj) instanceof TranslationPackDownload) {
                break;
            }
        }
        if (obj instanceof TranslationPackDownload) {
            return (TranslationPackDownload) obj;
        }
        return null;
    }

    public final SpeechRecognitionPackDownload findTensorPack() {
        Object obj;
        // Same scan as findPackDownload, for the first SpeechRecognitionPackDownload;
        // hasTensorPack relies on it.
        Iterator<RemotePack> it = this.tensorPackDownloads.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((RemotePack) obj) instanceof SpeechRecognitionPackDownload) {
                break;
            }
        }
        if (obj instanceof SpeechRecognitionPackDownload) {
            return (SpeechRecognitionPackDownload) obj;
        }
        return null;
    }

    public final List<RemotePack> getTensorPackDownloads() {
        return this.tensorPackDownloads;
    }

    public final boolean hasTensorPack() {
        return findTensorPack() != null;
    }

    public int hashCode() {
        Dialect dialect = this.dialect;
        // Both fields feed in, as equals compares both, with the dialect's hash times 31: a
        // dialect hash of 2 and a list hash of 5 give 2 * 31 + 5 = 67, and a null field counts as
        // 0.
        int hashCode = (dialect != null ? dialect.hashCode() : 0) * 31;
        List<RemotePack> list = this.tensorPackDownloads;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "OfflinePack(dialect=" + this.dialect + ", tensorPackDownloads=" + this.tensorPackDownloads + ")";
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OfflinePack) {
                OfflinePack offlinePack = (OfflinePack) obj;
                // Both fields are compared null-safely, so two packs whose dialect and list are
                // both null are equal.
                if (Intrinsics.areEqual(this.dialect, offlinePack.dialect) && Intrinsics.areEqual(this.tensorPackDownloads, offlinePack.tensorPackDownloads)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
