/*
 * Holds a title, neighbour flags and the selection state for one conjugation timeline entry.
 */
package com.cynolor.appkit.viewModels

class ConjutationTimelineViewModel(val title: String, val isHasPrevious: Boolean, val isHasNext: Boolean) {
    var isSelected = false
}
