/*
 * Orders offline packs by the second dialect ID of each pack's translation download, with null
 * standing for a missing download. The two IDs go to kotlin.z.a.a, whose result is the order.
 */
package com.cynolor.offlinekit;

import com.cynolor.offlinekit.packdownload.TranslationPackDownload;

import java.util.Comparator;

public final class OfflinePackNameComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t1, T t2) {
        // Throws ClassCastException if an element is not an OfflinePack.
        TranslationPackDownload firstDownload = ((OfflinePack) t1).findPackDownload();
        String id1 = firstDownload != null ? firstDownload.getSecondDialectId() : null;

        TranslationPackDownload secondDownload = ((OfflinePack) t2).findPackDownload();
        String id2 = secondDownload != null ? secondDownload.getSecondDialectId() : null;

        return kotlin.z.a.a(id1, id2);
    }

}
