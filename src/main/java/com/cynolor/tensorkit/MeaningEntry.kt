/*
 * Pairs a text string with one of four grammatical gender values.
 */
package com.cynolor.tensorkit

class MeaningEntry(
        val gender: Gender,
        val text: String
) {
    enum class Gender {
        OTHER, FEMALE, MALE, NEUTER
    }
}
