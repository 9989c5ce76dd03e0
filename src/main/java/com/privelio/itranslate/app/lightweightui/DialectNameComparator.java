/*
 * Orders Dialect entries by localized name using Kotlin's compareValues, which sorts null names
 * first; an element that is not a Dialect throws ClassCastException.
 */
package com.privelio.itranslate.app.lightweightui;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.Comparator;

public final class DialectNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Dialect) a).getLocalizedDialectname(), ((Dialect) b).getLocalizedDialectname());
    }
}
