/*
 * Enumerates the download modes, each carrying a fixed integer id.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

enum class DownloadMode(val id: Int) {
    SINGLE_DIALECT(0),
    CURRENT_DIALECTS(1),
    ALL_UPDATES(2)
}
