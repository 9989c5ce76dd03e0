package com.privelio.itranslate.app.offlinepacks.downloads

import android.app.Activity

/**
 * One screen of the task stack that pack download notifications lead back through.
 */
typealias DownloadTask = Class<out Activity>
