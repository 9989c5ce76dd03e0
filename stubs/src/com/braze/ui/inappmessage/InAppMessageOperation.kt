// Stand-in for the Braze engagement SDK: what to do with an in-app message about to be shown.
package com.braze.ui.inappmessage

enum class InAppMessageOperation { DISPLAY_NOW, DISPLAY_LATER, DISCARD }
