/*
 * Base for a pack stored as a directory: construction throws PACK_NOT_FOUND unless the path is an
 * existing directory, subclasses implement prepare(), and requireReadable lets them check each
 * file first.
 */
package com.cynolor.offlinekit

import com.cynolor.offlinekit.ResultCode.PACK_NOT_FOUND
import java.io.File

abstract class VersionedPack @Throws(TensorException::class) constructor(private val packDirectory: File) {

    @Throws(TensorException::class)
    abstract fun prepare()
    
    /**
     * Parsed lazily from the text after the last "v" in the directory name, so "foo-v7" gives 7;
     * any name that doesn't parse gives 0.
     */
    private val version: Int by lazy {
        //foo-v7
        try {
            val directoryName = packDirectory.name
            val deinitiveName = directoryName.substring(directoryName.lastIndexOf("v") + 1)
            deinitiveName.toInt()
        } catch (exception: Exception) {
            0
        }
    }

    init {
        if (!packDirectory.isDirectory) throw PACK_NOT_FOUND.exception("$packDirectory needs to be a directory")
    }

    @Throws(TensorException::class)
    protected fun requireReadable(file: File) {
        if (!file.exists() || !file.canRead()) {
            throw PACK_NOT_FOUND.exception(file.absolutePath)
        }
    }
}
