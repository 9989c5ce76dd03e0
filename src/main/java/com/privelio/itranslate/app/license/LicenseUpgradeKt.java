/*
 * Picks the highest-ranked UserLicense, where rank is the enum's declaration order.
 * upgradeWithProductIdentifiers first maps every product identifier to a license. It then folds
 * those licenses through upgradeWithUserLicense, starting from the given license. An empty list
 * therefore returns the starting license unchanged.
 */
package com.privelio.itranslate.app.license;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LicenseUpgradeKt {
    /**
     * Returns whichever of the two licenses ranks higher.
     */
    public static final UserLicense upgradeWithUserLicense(UserLicense upgradeWithUserLicense, UserLicense userLicense) {
        // When the ordinals are equal, the second argument is returned.
        return upgradeWithUserLicense.ordinal() > userLicense.ordinal() ? upgradeWithUserLicense : userLicense;
    }

    public static final UserLicense upgradeWithProductIdentifiers(UserLicense upgradeWithProductIdentifiers, List<String> list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(UserLicense.Companion.fromProductIdentifier((String) it.next()));
        }
        Iterator licenseIterator = arrayList.iterator();
        while (licenseIterator.hasNext()) {
            // Running maximum: starting at ordinal 1 with identifiers mapping to ordinals 3 and 2
            // gives max(1,3)=3, then max(3,2)=3.
            upgradeWithProductIdentifiers = upgradeWithUserLicense(upgradeWithProductIdentifiers, (UserLicense) licenseIterator.next());
        }
        return upgradeWithProductIdentifiers;
    }
}
