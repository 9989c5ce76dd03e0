package com.dormevan.injet.utils

import com.dormevan.secretmenu.SecretMenuEntry

/** Adds the web-app page to the secret menu: it opens the web app opened last, else "default". */
object SecretMenuRegistrar {
    const val LAST_URL = "last_url"

    fun register(entry: SecretMenuEntry, fileCache: FileCache, present: (String) -> Unit) {
        entry.register("Web apps") { present(fileCache.read(LAST_URL) ?: "default") }
    }
}
