/*
 * Closed set of outcomes a rating dialog sends to its onDismiss callback.
 */
package com.privelio.itranslate.app.rating

sealed class RatingDialogAction {
    object Dismissed : RatingDialogAction()
    object NotNow : RatingDialogAction()
    object WriteEmail : RatingDialogAction()
}
