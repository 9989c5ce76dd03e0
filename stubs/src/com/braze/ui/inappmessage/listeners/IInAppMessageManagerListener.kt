// Stand-in for the Braze engagement SDK: the app's say over each in-app message before it is shown.
package com.braze.ui.inappmessage.listeners

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation

interface IInAppMessageManagerListener {
    fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation =
        InAppMessageOperation.DISPLAY_NOW
}
