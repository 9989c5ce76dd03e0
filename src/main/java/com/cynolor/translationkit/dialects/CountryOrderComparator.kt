package com.cynolor.translationkit.dialects

/**
 * Orders dialects by their position in [keys] when both are listed there,
 * otherwise by their priority.
 */
class CountryOrderComparator(private val keys: List<DialectKey>) : Comparator<Dialect> {

    override fun compare(lhs: Dialect, rhs: Dialect): Int {
        val n = keys.indexOf(lhs.key)
        val m = keys.indexOf(rhs.key)
        return when {
            (n >= 0 && m >= 0) -> n.compareTo(m)
            else -> lhs.priority.compareTo(rhs.priority)
        }
    }
}
