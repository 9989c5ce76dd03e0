/*
 * Orders dialects alphabetically by localized name using Kotlin's compareValues, which sorts null
 * names first; each argument is cast to Dialect.
 */
package com.privelio.itranslate.app.dialectpicker2;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DialectNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((Dialect) t).getLocalizedDialectname(), ((Dialect) t2).getLocalizedDialectname());
    }
}
