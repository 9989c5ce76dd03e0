/*
 * Screen state: Loading until the lookup yields a LegalState for Content.
 */
package com.dormevan.uicomponent.legal

internal sealed class LegalUpdateState {
    data object Loading : LegalUpdateState()
    data class Content(val legalUpdate: LegalState) : LegalUpdateState()
}
