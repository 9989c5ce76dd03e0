/*
 * Title and neighbour flags for one form's timeline entry, plus its selection state.
 */
package com.privelio.itranslate.app.conjugation.viewmodels

class ConjutationTimelineViewModel(val title: String, val hasPrevious: Boolean, val hasNext: Boolean){
    var selected: Boolean = false

}
