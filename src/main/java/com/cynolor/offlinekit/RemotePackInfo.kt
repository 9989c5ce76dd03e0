/*
 * Describes a downloadable pack and derives names, a version and a download Uri from its category
 * and file name, with the server root shared through baseUrl.
 */
package com.cynolor.offlinekit

import android.net.Uri

abstract class RemotePackInfo {
    abstract val category: String
    abstract val fileName: String
    abstract val displayName: String
    abstract val sizeBytes: Long
    val rawFileName: String get() = fileName
    /**
     * Drops the last extension, and fileStemPrefix drops one more: "de-en-v3.tar.gz" gives
     * "de-en-v3.tar" and then "de-en-v3"; a name without a dot gives "".
     */
    val fileStem: String get() = rawFileName.run { if (this.contains(".", ignoreCase = true)) { this.substring(0, this.lastIndexOf(".")) } else { "" } }
    val fileStemPrefix: String get() = fileStem.run { if (this.contains(".", ignoreCase = true)) { this.substring(0, this.lastIndexOf(".")) } else { "" } }
    /**
     * Takes the text between the last "v" and the first dot, so "de-en-v3.tar.gz" gives 3;
     * anything unparseable gives -1.
     */
    val version: Int get() { return try { fileName.substring(fileName.lastIndexOf("v") + 1, fileName.indexOf(".")).toIntOrNull() ?: -1 } catch (exception: Exception) { -1 } }

    val downloadUri: Uri get() = Uri.parse("${baseUrl.trimEnd('/')}/${category.trim('/')}/${fileName.trim('/')}")

    companion object {
        /**
         * Where the packs are fetched from; a test or a local run points it at the pack server it
         * starts.
         */
        @JvmStatic
        var baseUrl = "https://api.offline-packs.example"
    }
}
