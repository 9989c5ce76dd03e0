/*
 * Checks that CountryOrderComparator puts listed dialect keys first, in list order, for four input
 * orders. Unlisted EN_AU goes last although its priority 3 lies between the listed dialects' 5 and
 * 0.
 */
package com.cynolor.translationkit.dialects

import org.junit.Assert.assertEquals
import org.junit.Test

class CountryOrderComparatorTest {

    private fun dialect(key: DialectKey, priority: Int) = Dialect(key, setOf(Dialect.Feature.TEXT), null, null, priority)

    @Test
    fun listedDialectsComeFirstInListOrderWhateverTheInputOrder() {
        val us = dialect(DialectKey.EN_US, 5)
        val uk = dialect(DialectKey.EN_UK, 0)
        val au = dialect(DialectKey.EN_AU, 3)
        val comparator = CountryOrderComparator(listOf(DialectKey.EN_US, DialectKey.EN_UK))

        // Four permutations, each expected to sort to us, uk, au.
        for (input in listOf(listOf(us, uk, au), listOf(au, uk, us), listOf(uk, au, us), listOf(au, us, uk))) {
            assertEquals(listOf(us, uk, au), input.sortedWith(comparator))
        }
    }
}
