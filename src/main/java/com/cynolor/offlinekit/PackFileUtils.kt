/*
 * Helpers for the files behind offline packs: they resolve a Uri to a path, choose the app's
 * storage directory and its "offline" subfolder, measure free space and directory sizes, move or
 * delete files, and unpack downloads. Unpacking runs gzip first, then tar: decompressGzip writes
 * one file, and untar expands a tar file into a directory. Both report integer percentages through
 * an onProgress callback. decompressGzip streams through copyWithProgress, and untar passes every
 * entry name through resolveInside before writing it. The object keeps no mutable state.
 */
package com.cynolor.offlinekit

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedList
import java.util.zip.GZIPInputStream
import org.apache.commons.compress.archivers.ArchiveException
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.utils.IOUtils

object PackFileUtils {

    /**
     * True only when shared external storage is mounted read-write; a read-only mount reports a
     * different state and counts as unmounted.
     */
    private val isExternalStorageMounted: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * Chooses by scheme: file Uris map straight to an absolute path, content Uris are looked up
     * through the MediaStore data column, and any other scheme throws. A content lookup returns
     * null when the query gives no cursor or no row, or lacks that column.
     */
    @Throws(Exception::class)
    fun getPathFromUri(context: Context, uri: Uri): String? {
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                return uri.path?.let { File(it).absolutePath }
                    ?: throw Exception("Could not resolve absolute file path from Uri.")
            }
            ContentResolver.SCHEME_CONTENT -> {
                var path: String? = null
                val columnName = arrayOf(MediaStore.Images.Media.DATA)
                val cursor: Cursor? = context.contentResolver.query(uri, columnName, null, null, null)
                // use closes the cursor even if reading throws; only the first row is read.
                cursor?.use {
                    val column_index = it.getColumnIndex(columnName[0])
                    if (it.moveToFirst() && column_index >= 0) {
                        path = it.getString(column_index)
                    }
                }
                return path
            }
            else -> throw Exception("Could not resolve absolute file path from Uri.")
        }
    }

    /**
     * Copies in 8024-byte chunks and returns the total byte count. onProgress gets a percentage of
     * sizeInBytes only when it rises above the last one reported, and the percentage is taken
     * before the current chunk is counted. Example: with sizeInBytes 1000 and 250-byte reads, the
     * first read reports nothing, and reads two to four report 25, 50 and 75.
     */
    @Throws(IOException::class)
    fun copyWithProgress(
        input: InputStream,
        output: OutputStream,
        sizeInBytes: Long,
        onProgress: (Int) -> Unit
    ): Long {
        var bytesCopied: Long = 0
        var bytes = ByteArray(8024)
        var read = 0
        var lastProgress = 0L

        do {
            read = input.read(bytes)
            if (read != -1) {
                output.write(bytes, 0, read)
                val progress = 100 * bytesCopied / sizeInBytes
                if (progress > lastProgress) {
                    lastProgress = progress
                    onProgress(progress.toInt())
                }
                bytesCopied += read
            }
        } while (read != -1)

        return bytesCopied
    }

    /**
     * Deletes children before their directory, since File.delete removes a directory only when it
     * is empty. Failures are ignored, and a directory whose listing is null is still tried
     * directly.
     */
    fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.let {
                for (child in it)
                    deleteRecursively(child)
            }
        }
        fileOrDirectory.delete()
    }

    /**
     * Prefers the app-specific external files directory and falls back to the internal filesDir
     * when external storage isn't mounted or that directory is unavailable.
     */
    fun getFilesDirectoryPath(context: Context): String {
        val dir: File? = context.getExternalFilesDir(null)
        return if ((!isExternalStorageMounted || dir == null)) {
            context.filesDir.absolutePath
        } else {
            dir.absolutePath
        }
    }

    /**
     *  @return Available space in MegaBytes
     */
    fun getAvailableSpaceMb(context: Context): Long {
        // Measures the volume holding the files directory; integer division rounds down, so 1.5
        // MiB free reports 1.
        val path = getFilesDirectoryPath(context)
        val stat = StatFs(File(path).path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        return bytesAvailable / (1024 * 1024)
    }

    /**
     * Copies inputPath/inputFile to outputPath under the same name, overwriting any existing file,
     * and then deletes the source. Returns the new file, or null if the copy left nothing behind
     * or any step threw; the exception is caught and not rethrown.
     */
    @Suppress("SameParameterValue")
    fun moveFile(inputPath:String, inputFile:String, outputPath: String): File? {

        var outputFile: File? = null
        try {

            //create output directory if it doesn't exist
            val dir = File(outputPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val parent = File(inputPath, inputFile)
            outputFile = parent.copyTo(File(outputPath, inputFile), true, 1024)
            if (outputFile.exists()) {
                // The source is deleted only after the copy is confirmed to exist, so a failed
                // copy leaves the original in place.
                parent.delete()
            } else {
                outputFile = null
            }

        } catch (fi: Exception) {
            timber.itranslate.b.c(fi)
            outputFile = null
        }
        return outputFile
    }

    /**
     * Root folder for installed packs, under whichever directory getFilesDirectoryPath picks; it
     * is not created here.
     */
    fun getOfflineDirectory(context: Context): File {
        return File(getFilesDirectoryPath(context), "offline")
    }

    /**
     * Sums the lengths of all regular files, recursing into subdirectories. A missing path gives 0
     * and a plain file gives its own length. Directories add nothing themselves, and a null
     * listing counts as empty.
     */
    fun getSize(fileOrDirectory: File) : Long {
        return if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory) {
                var size : Long = 0
                fileOrDirectory.listFiles()?.let {
                    for (child in it) size += if (child.isDirectory) {
                        getSize(child)
                    } else {
                        child.length()
                    }
                }
                size
            } else {
                fileOrDirectory.length()
            }
        } else {
            0
        }
    }

    /**
     * Inflates the gzip file into outputDir/outputFileName, replacing any earlier file of that
     * name, and returns it. Progress is measured against three times the compressed length rather
     * than the real output size, so the final percentage varies with how well the data compressed.
     */
    @Throws(IOException::class)
    fun decompressGzip(inputFile: File, outputDir: File, outputFileName: String, onProgress: (Int) -> Unit): File {

        val outputFile = File(outputDir, outputFileName)
        if (outputFile.exists()) outputFile.delete()

        // The nested use blocks close the output, gzip and file streams in that order, even on
        // failure.
        FileInputStream(inputFile).use { fileInput ->
            GZIPInputStream(fileInput).use { input ->
                FileOutputStream(outputFile).use { out ->
                    PackFileUtils.copyWithProgress(input, out, inputFile.length() * 3, onProgress)
                }
            }
        }

        return outputFile
    }

    /**
     * Reads the file twice: the first pass counts non-directory entries and the second writes
     * them, so each file can be reported as a share of that total. Returns every extracted path,
     * directories included, in archive order.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(IOException::class, ArchiveException::class)
    fun untar(inputFile: File, outputDir: File, onProgress: (Int) -> Unit): List<File> {
        // An existing output directory is wiped, and the output directory is then created empty.
        if (outputDir.exists()) {
            outputDir.deleteRecursively()
        }
        outputDir.mkdirs()
        val outputFiles = LinkedList<File>()
        // Each pass needs its own stream, because a tar stream is read forward only once.
        val inputStream = inputFile.inputStream()
        val inputStream2 = inputFile.inputStream()
        var amountToUnpack = 0

        (ArchiveStreamFactory().createArchiveInputStream("tar", inputStream2) as TarArchiveInputStream).run {
            reset()
            do {
                val entry = nextEntry as? TarArchiveEntry
                if (entry != null && !entry.isDirectory) amountToUnpack++
            } while (entry != null)

            // Closing the archive stream also closes inputStream2.
            close()
        }

        var unpacked = 0


        (ArchiveStreamFactory().createArchiveInputStream("tar", inputStream) as TarArchiveInputStream).run {
            try {
            do {
                val entry = nextEntry as? TarArchiveEntry
                // Each entry name goes through resolveInside, so a name such as ../x that would
                // land outside outputDir aborts the whole unpack with an IOException.
                entry?.let { tarEntry ->
                    val outputFile = resolveInside(outputDir, tarEntry.name)

                    if (tarEntry.isDirectory) {
                        if (!outputFile.exists() && !outputFile.mkdirs()) {
                            throw IllegalStateException(
                                "unpack: Couldn't create directory " + outputFile.absolutePath + "."
                            )
                        }
                    } else {
                        // This division runs only for a file entry, which the first pass counted,
                        // so amountToUnpack is at least 1 here. Example: with 4 files, progress
                        // reads 25, 50, 75 and 100, each reported before that file is copied.
                        unpacked++
                        val progress = 100 * (unpacked) / (amountToUnpack)
                        onProgress(progress)

                        // IOUtils.copy reads only the current entry's bytes from the tar stream;
                        // an existing file at that path is overwritten.
                        FileOutputStream(outputFile).use { outputFileStream ->
                            IOUtils.copy(this, outputFileStream)
                        }
                    }
                    outputFiles.add(outputFile)
                }
            } while (entry != null)

            } finally {
                // The finally block closes the second stream even if an entry fails partway
                // through.
                close()
            }
        }

        return outputFiles
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The target must
     * equal baseDir or sit below it after a separator, so for base /out the sibling /out2 is
     * rejected.
     */
    @Throws(IOException::class)
    private fun resolveInside(baseDir: File, entryName: String): File {
        val target = File(baseDir, entryName)
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("unpack: Entry $entryName is outside of the target directory.")
        }
        return target
    }
}
