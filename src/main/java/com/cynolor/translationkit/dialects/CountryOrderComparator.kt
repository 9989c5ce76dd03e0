package com.cynolor.translationkit.dialects

/**
 * Orders dialects by their position in [keys] when both are listed there, puts a listed dialect
 * before one that is not, and otherwise orders them by their priority.
 */
class CountryOrderComparator(private val keys: List<DialectKey>) : Comparator<Dialect> {

    override fun compare(lhs: Dialect, rhs: Dialect): Int {
        val n = keys.indexOf(lhs.key)
        val m = keys.indexOf(rhs.key)
        return when {
            (n >= 0 && m >= 0) -> n.compareTo(m)
            (n >= 0 || m >= 0) -> (m >= 0).compareTo(n >= 0)
            else -> lhs.priority.compareTo(rhs.priority)
        }
    }
}
