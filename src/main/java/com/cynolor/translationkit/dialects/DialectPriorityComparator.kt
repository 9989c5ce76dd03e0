/*
 * Orders dialects by ascending priority; a null dialect or priority sorts first.
 */
package com.cynolor.translationkit.dialects

internal class DialectPriorityComparator : Comparator<Dialect> {
  override fun compare(a: Dialect?, b: Dialect?): Int = compareValues(a?.priority, b?.priority)
}
