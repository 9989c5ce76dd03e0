/*
 * Sorts offline packs by their translation download's second dialect code; packs without one sort
 * first.
 */
package com.cynolor.offlinekit

internal class PackNameComparator : Comparator<OfflinePack> {

    override fun compare(o1: OfflinePack, o2: OfflinePack): Int {
        return compareValues(o1.findTranslationDownload()?.secondDialectCode,
            o2.findTranslationDownload()?.secondDialectCode)
    }
}
