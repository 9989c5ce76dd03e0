// Stand-in for the Braze engagement SDK: shows campaign in-app messages; with no Braze backend no
// message ever arrives, so the listener it keeps is never asked.
package com.braze.ui.inappmessage

import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

class BrazeInAppMessageManager private constructor() {
    private var listener: IInAppMessageManagerListener? = null

    fun setCustomInAppMessageManagerListener(listener: IInAppMessageManagerListener?) {
        this.listener = listener
    }

    companion object {
        private val instance = BrazeInAppMessageManager()

        @JvmStatic
        fun getInstance(): BrazeInAppMessageManager = instance
    }
}
