/*
 * Describes a downloadable pack whose URL, version and language are all derived from packName;
 * equality and hashing rest on id alone.
 */
package com.cynolor.offlinekit

import android.net.Uri

abstract class RemotePack {

    // Generated url looks like this: baseUrl/urlPath/packName
    private val baseUrl = "https://packs.example"

    abstract val id: String
    abstract val size: Long
    abstract val packName: String
    abstract val urlPath: String

    val packFileName: String get() = packName

    /**
     * Text between the first "v" and the last dot: en_v12.tar gives 12, and anything that is not a
     * number gives -1.
     */
    val version: Int get() = try {
        packName.substring(packName.indexOf("v") + 1, packName.lastIndexOf(".")).toIntOrNull() ?: -1
    } catch (e: Exception) {
        -1
    }

    val uri: Uri get() = Uri.parse("${baseUrl.trimEnd('/')}/${urlPath.trim('/')}/${packName.trim('/')}")

    val packBaseName: String
        get() = if (packFileName.contains(".", true))
            packFileName.substring(0, packFileName.indexOf(".")) else ""

    val language: String
        get() {
            // Prefix of the base name before the first underscore, so en_v12.tar gives en; empty
            // when there is no underscore or no dot.
            return if (packBaseName.contains("_", true)) packBaseName.substring(0, packBaseName.indexOf("_")) else ""
        }

    override fun equals(other: Any?): Boolean {
        return this.id == (other as? RemotePack)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
