/*
 * Callback that receives the page position each time ParallaxOnPageChangeListener reports a page
 * selection.
 */
package com.privelio.itranslate.app.utils

interface ParallaxOnPageChangeListenerDelegate {
    fun onPositionSelected(position: Int)
}
