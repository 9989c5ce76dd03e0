/*
 * Turns a list of keys into an insertion-ordered map that pairs each key with its value from the
 * map given at construction. MultipartBatchTranslator hands an instance to the batching step so
 * that each group of keys becomes its own map.
 */
package com.cynolor.translationkit.translation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.y.i0;

final class BatchValueMapper extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
    final Map multipartData;

    BatchValueMapper(Map map) {
        super(1);
        this.multipartData = map;
    }

    public final Map<String, String> h(List<String> list) {
        kotlin.c0.d.q.e(list, "it");
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        // A repeated key is stored once and keeps the position of its first occurrence.
        for (String key : list) {
            String value = (String) this.multipartData.get(key);
            // A key that is absent from the source map, or mapped to null, gets an empty string
            // instead of being skipped, so every listed key gets an entry.
            if (value == null) {
                value = "";
            }
            linkedHashMap.put(key, value);
        }
        return i0.q(linkedHashMap);
    }

    @Override
    public Object h(Object obj) {
        return h((List) obj);
    }
}
