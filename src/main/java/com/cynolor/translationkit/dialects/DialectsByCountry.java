/*
 * Supplies, as a zero-argument function object, a table from two-letter country codes to ordered
 * lists of DialectKey values. Callers reach it through the shared instance and call invoke, which
 * builds a new map on every call rather than caching one.
 */
package com.cynolor.translationkit.dialects;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Subclassing the Kotlin Lambda base and implementing Function0 lets this object go wherever a
 * no-argument Kotlin function returning this map is expected.
 */
final class DialectsByCountry extends Lambda<Map<String, ? extends List<? extends DialectKey>>>
        implements Function0<Map<String, ? extends List<? extends DialectKey>>> {

    /**
     * The class holds no state, so this one object can serve every caller.
     */
    public static final DialectsByCountry instance = new DialectsByCountry();

    DialectsByCountry() {
        // Arity 0 tells the Lambda base that invoke takes no arguments.
        super(0);
    }

    // Maps a country code to its dialects, the country's own dialect first.
    @Override
    public final Map<String, List<DialectKey>> invoke() {
        // Each list starts with the country's own dialect, followed by other dialects of the same
        // language. US is the only key spanning two languages: its three English dialects come
        // before three Spanish ones. An unlisted code such as DE is absent, so get returns null
        // for it.
        return MapsKt.mapOf(
            TuplesKt.to("AE", CollectionsKt.listOf(new DialectKey[]{DialectKey.AR_AE, DialectKey.AR_EG, DialectKey.AR_SA})),
            TuplesKt.to("EG", CollectionsKt.listOf(new DialectKey[]{DialectKey.AR_EG, DialectKey.AR_AE, DialectKey.AR_SA})),
            TuplesKt.to("SA", CollectionsKt.listOf(new DialectKey[]{DialectKey.AR_SA, DialectKey.AR_AE, DialectKey.AR_EG})),
            TuplesKt.to("AU", CollectionsKt.listOf(new DialectKey[]{DialectKey.EN_AU, DialectKey.EN_UK, DialectKey.EN_US})),
            TuplesKt.to("UK", CollectionsKt.listOf(new DialectKey[]{DialectKey.EN_UK, DialectKey.EN_US, DialectKey.EN_AU})),
            TuplesKt.to("US", CollectionsKt.listOf(new DialectKey[]{DialectKey.EN_US, DialectKey.EN_UK, DialectKey.EN_AU, DialectKey.ES_US, DialectKey.ES_ES, DialectKey.ES_MX})),
            TuplesKt.to("ES", CollectionsKt.listOf(new DialectKey[]{DialectKey.ES_ES, DialectKey.ES_MX, DialectKey.ES_US})),
            TuplesKt.to("MX", CollectionsKt.listOf(new DialectKey[]{DialectKey.ES_MX, DialectKey.ES_ES, DialectKey.ES_US})),
            TuplesKt.to("CA", CollectionsKt.listOf(new DialectKey[]{DialectKey.FR_CA, DialectKey.FR_FR})),
            TuplesKt.to("FR", CollectionsKt.listOf(new DialectKey[]{DialectKey.FR_FR, DialectKey.FR_CA})),
            TuplesKt.to("BR", CollectionsKt.listOf(new DialectKey[]{DialectKey.PT_BR, DialectKey.PT_PT})),
            TuplesKt.to("PT", CollectionsKt.listOf(new DialectKey[]{DialectKey.PT_PT, DialectKey.PT_BR})),
            TuplesKt.to("CN", CollectionsKt.listOf(new DialectKey[]{DialectKey.ZH_CN, DialectKey.ZH_TW, DialectKey.ZH_HK})),
            TuplesKt.to("HK", CollectionsKt.listOf(new DialectKey[]{DialectKey.ZH_HK, DialectKey.ZH_CN, DialectKey.ZH_TW})),
            TuplesKt.to("TW", CollectionsKt.listOf(new DialectKey[]{DialectKey.ZH_TW, DialectKey.ZH_CN, DialectKey.ZH_HK}))
        );
    }

}
