/*
 * Queries over a list of UserPurchase: selecting the ones expired at a given time, and picking the
 * purchase with a subscription status that has the latest expiry. Both read the input without
 * changing it.
 */
package com.cynolor.subscriptionkit.mapping;

import com.cynolor.subscriptionkit.user.UserPurchase;
import com.cynolor.subscriptionkit.user.UserPurchaseKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.sequences.SequencesKt;

public final class UserPurchaseListKt {
    /**
     * Keeps, in input order, the purchases UserPurchaseKt.isExpired reports as expired at
     * nowMs; empty input gives a new empty list.
     */
    public static final List<UserPurchase> filterExpired(List<UserPurchase> userPurchases, long nowMs) {
        Intrinsics.checkNotNullParameter(userPurchases, "$this$expiredUserPurchases");
        // A fresh ArrayList is filled, so the caller can modify the result without touching the
        // input.
        Collection result = new ArrayList();
        Iterator it = userPurchases.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (UserPurchaseKt.isExpired((UserPurchase) element, nowMs)) {
                result.add(element);
            }
        }
        return (List) result;
    }

    public static final UserPurchase findLatestProExpiration(List<UserPurchase> userPurchases) {
        Intrinsics.checkNotNullParameter(userPurchases, "$this$userPurchaseWithLatestProExpirationDate");
        Collection result = new ArrayList();
        Iterator it = userPurchases.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            // Only purchases with a subscription status take part; if none has one, firstOrNull
            // yields null.
            if (((UserPurchase) element).getSubscriptionStatus() != null) {
                result.add(element);
            }
        }
        // Sort by expiry date, latest first, and take the first entry.
        Object latest = SequencesKt.firstOrNull(SequencesKt.sortedWith(CollectionsKt.asSequence(result), new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                // The arguments are swapped to sort latest first; compareValues places null before
                // any value, so after the swap undated entries sort last. Example: expiries 100,
                // 300, 200 sort as 300, 200, 100 and the purchase expiring at 300 is returned.
                return ComparisonsKt.compareValues(((UserPurchase) second).getExpiresDateMs(), ((UserPurchase) first).getExpiresDateMs());
            }
        }));
        return (UserPurchase) latest;
    }
}
