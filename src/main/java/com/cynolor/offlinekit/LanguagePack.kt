/*
 * Base for a pack stored as a directory: construction fails with PACK_NOT_FOUND unless the path is
 * a directory, and subclasses implement prepare, using checkReadable to fail the same way for
 * unreadable files.
 */
package com.cynolor.offlinekit

import java.io.File

abstract class LanguagePack @Throws(TensorException::class) constructor(private val packDirectory: File) {

    init {
        if (packDirectory.isDirectory == false) {
            throw TensorResult.PACK_NOT_FOUND.exception("$packDirectory needs to be a directory")
        }
    }

    /**
     * Digits after the first "v" in the directory name, so en_v3 gives 3; any parse failure gives
     * 0.
     */
    val version by lazy {
        try {
            packDirectory.name.substring(packDirectory.name.indexOf("v") + 1).toInt()
        } catch (e: Exception) {
            0
        }
    }

    @Throws(TensorException::class)
    abstract fun prepare()

    @Throws(TensorException::class)
    protected fun checkReadable(file: File) {
        if (!file.exists() || !file.canRead()) {
            throw TensorResult.PACK_NOT_FOUND.exception(file.absolutePath)
        }
    }

}
