/*
 * Callback that receives the index of a newly selected page.
 */
package com.privelio.itranslate.app.utils;

public interface PageStateListener {
    void onStateChanged(int currentPage);
}
