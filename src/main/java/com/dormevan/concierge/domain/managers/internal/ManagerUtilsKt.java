/*
 * Helpers for the manager layer: one turns an exception into a ConciergeEntity, the other removes
 * duplicates from a list by a key computed by a selector. Both public methods only forward to
 * private implementations.
 */
package com.dormevan.concierge.domain.managers.internal;

import com.dormevan.concierge.domain.entities.ConciergeEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public abstract class ManagerUtilsKt {
    private static final ConciergeEntity buildError(Exception exc) {
        // The exception's message becomes the entity's text and the exception itself is passed
        // along; severity, kind and reason are fixed to WARNING, CUSTOM_ID and INCONSISTENT_STATE.
        return new ConciergeEntity(ConciergeEntity.Severity.WARNING, ConciergeEntity.Kind.CUSTOM_ID, ConciergeEntity.Reason.INCONSISTENT_STATE, exc.getMessage(), exc);
    }

    public static final ConciergeEntity toErrorEntity(Exception exc) {
        return buildError(exc);
    }

    public static final List distinctBy(List list, Function1 selector) {
        return distinctByKey(list, selector);
    }

    private static final List distinctByKey(List list, Function1 selector) {
        Iterable iterable = (Iterable) list;
        // Presizes the map from the list size (10 if it is not a Collection), with a floor of 16;
        // a 3-element list gives mapCapacity 4, raised to 16.
        int count = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10)), 16);
        Map map = new LinkedHashMap(count);
        // Later elements replace earlier ones with the same key.
        for (Object obj : iterable) {
            map.put(selector.invoke(obj), obj);
        }
        // LinkedHashMap keeps each key where it was first inserted but holds the last element put
        // for it, so [a1, b, a2] keyed by letter gives [a2, b].
        return CollectionsKt.toList(map.values());
    }
}
