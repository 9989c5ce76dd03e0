/*
 * WordSplitter splits "en-us" at the hyphen into "en" and "us", read through toList.
 */
package com.cynolor.translationkit.dialects

import org.junit.Assert.assertEquals
import org.junit.Test

class WordSplitterTest {

    @Test
    fun splitsADialectKeyIntoLanguageAndRegion() {
        assertEquals(listOf("en", "us"), WordSplitter("en-us").toList())
    }
}
