package com.dormevan.injet.assets

import android.content.Context
import java.io.File

/** The directory holding the web apps' files once they are fetched. */
class AssetCache(context: Context) {
    val directory: File = File(context.cacheDir, "injet")

    fun fileFor(path: String): File = File(directory, path.trimStart('/'))
}
