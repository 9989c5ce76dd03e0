/*
 * Provides storage helpers for offline packs: choosing a storage root, measuring free and used
 * space, moving and deleting files, and unpacking downloaded archives. getStoragePath feeds
 * getOfflineDir and getAvailableSpaceMb, so all three use the same root. Unpacking runs in two
 * stages, decompressGzip then extractTar, and both report integer percentages through a callback,
 * decompressGzip by way of copyStream. extractTar passes every entry path through resolveEntryFile
 * before writing it.
 */
package com.cynolor.offlinekit

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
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
import timber.log.Timber

object FileUtils {

    private fun isExternalStorageMounted()
        = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * A file Uri becomes its absolute path, and a content Uri is looked up through its "_data"
     * column, giving null when the query returns no cursor; any other scheme throws.
     */
    fun resolveFilePath(context: Context, uri: Uri): String? {
        val path = when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }?.absolutePath
                ?: throw Exception("Could not resolve absolute file path from Uri.")
            ContentResolver.SCHEME_CONTENT -> {
                val columnName = "_data"
                val projection = arrayOf(columnName)
                val cursor = context.contentResolver.query(uri, projection, null, null, null)
                cursor?.moveToFirst()
                val columnIdx = cursor?.getColumnIndex(projection[0])
                val filePath = if (columnIdx != null) cursor.getString(columnIdx) else null
                cursor?.close()
                filePath
            }
            else -> throw Exception("Could not resolve absolute file path from Uri.")
        }
        return path
    }

    /**
     * Copies in chunks until read returns -1 and returns the byte count. The percentage uses the
     * count from before the current chunk and is sent only when it rises, so each value is
     * reported at most once; total must be nonzero since it divides. Example: total 1000 with 500
     * bytes already copied gives 50.
     */
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream, total: Long, onProgress: (Int) -> Unit): Long {
        val bufferSize = 8024
        val buffer = ByteArray(bufferSize)

        var read = 0
        var bytesCopied: Long = 0

        var lastProgress = 0L
        do {
            read = input.read(buffer)
            if (read != -1) {
                output.write(buffer, 0, read)

                val progress = (bytesCopied * 100 / total)
                if (progress > lastProgress) {
                    onProgress(progress.toInt())
                    lastProgress = progress
                }
                bytesCopied += read
            }
        } while (read != -1)
        return bytesCopied
    }

    /**
     * Children are deleted first because a directory must be empty before its own delete can
     * succeed; failures are not reported.
     */
    fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            fileOrDirectory.listFiles()?.forEach { child ->
                deleteRecursively(child)
            }

        fileOrDirectory.delete()
    }

    fun getStoragePath(context: Context): String {
        // If external storage isn't available we have to use internal to ensure we can get a path.
        val externalFilesDir = context.getExternalFilesDir(null)
        return if (!isExternalStorageMounted() || externalFilesDir == null) {
            context.filesDir.absolutePath
        } else {
            externalFilesDir.absolutePath
        }
    }

    /**
     * Free bytes are block size times available blocks, floored to whole mebibytes: 4096-byte
     * blocks times 500000 gives 2048000000 bytes, or 1953.
     */
    fun getAvailableSpaceMb(context: Context): Long {
        val stat = StatFs(File(getStoragePath(context)).path)
        val availableBytes = stat.blockSizeLong * stat.availableBlocksLong
        return availableBytes / 1048576
    }

    /**
     * Copies inputFile into outputPath, overwriting any file there, and deletes the source only
     * after the copy exists. Any exception is logged and yields null, as does a missing copy.
     */
    fun moveFile(inputPath: String, inputFile: String, outputPath: String): File? {

        try {
            //create output directory if it doesn't exist
            val dir = File(outputPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }


            val input = File(inputPath, inputFile)
            val output = File(outputPath, inputFile)

            input.copyTo(output, true, 1024)

            return if (output.exists()) { input.delete(); output } else null
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }


    fun getOfflineDir(context: Context) = File(getStoragePath(context), "offline")

    /**
     * Sums file lengths recursively; a missing path counts as 0, and a directory whose listing
     * fails adds nothing.
     */
    fun getDirectorySize(fileOrDirectory: File): Long {
        if (!fileOrDirectory.exists())
            return 0

        var foldersize: Long = 0

        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach {
                foldersize += if (!it.isDirectory) it.length() else getDirectorySize(it)
            }
        } else
            foldersize += fileOrDirectory.length()

        return foldersize
    }

    /**
     * Removes any earlier output file, then inflates the gzip stream into it; both streams close
     * through use, even on failure. With a 10 MB input the estimated total is 30 MB, so progress
     * reads 50 once 15 MB are written.
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun decompressGzip(inputFile: File, outputDir: File, outputFileName: String, onProgress: (Int) -> Unit): File {
        val outputFile = File(outputDir, outputFileName).apply { if (exists()) delete() }

        GZIPInputStream(FileInputStream(inputFile)).use { gzipInputStream ->
            FileOutputStream(outputFile).use { fileOutputStream ->
                // Three times the compressed size serves as the estimated total for progress reporting
                copyStream(gzipInputStream, fileOutputStream, inputFile.length() * 3, onProgress)
            }
        }

        return outputFile
    }

    /**
     * Reads the archive twice: the first pass counts file entries to scale progress, and the
     * second writes each entry below outputDir and returns every created file and directory in
     * archive order.
     */
    @Throws(FileNotFoundException::class, IOException::class, ArchiveException::class)
    fun extractTar(inputFile: File, outputDir: File, onProgress: (Int) -> Unit): List<File> {

        // An existing outputDir is wiped and recreated so files from an earlier pack do not
        // remain; this calls the standard library File.deleteRecursively, not the helper above.
        outputDir.apply {
            if (exists()) {
                deleteRecursively()
                mkdir()
            }
        }

        var counter = 0

        val extractedFiles = LinkedList<File>()

        val fileStream = FileInputStream(inputFile)
        val inputStream = FileInputStream(inputFile)

        // Counting pass only; its stream is closed before the writing pass reads the archive again
        // from fileStream.
        val archiveStreamTemp = ArchiveStreamFactory().createArchiveInputStream(ArchiveStreamFactory.TAR, inputStream) as TarArchiveInputStream
        archiveStreamTemp.reset()

        var totalEntries = 0
        var totalEntry: TarArchiveEntry? = null
        do {
            totalEntry = archiveStreamTemp.nextEntry as? TarArchiveEntry
            if (totalEntry != null && !totalEntry.isDirectory) totalEntries++
        } while (totalEntry != null)

        archiveStreamTemp.close()

        val archiveStream = ArchiveStreamFactory().createArchiveInputStream(ArchiveStreamFactory.TAR, fileStream) as TarArchiveInputStream

        var entry: TarArchiveEntry? = null

        archiveStream.use {
        do { // loop through entries
            entry = archiveStream.nextEntry as? TarArchiveEntry
            entry?.let { currEntry ->

                val outputFile = resolveEntryFile(outputDir, currEntry.name)

                if (currEntry.isDirectory) {         // output a directory entry
                    if (!outputFile.exists())
                        if (!outputFile.mkdirs())
                            throw IllegalStateException("unpack: Couldn't create directory ${outputFile.absolutePath}.")
                } else {                                // output a file
                    ++counter
                    // Reported before each copy: with 4 file entries the calls are 25, 50, 75 and
                    // 100, and directory entries do not advance the counter.
                    onProgress(counter * 100 / totalEntries)
                    // The tar stream yields only the current entry's bytes, so the copy stops at
                    // the entry's end.
                    FileOutputStream(outputFile).use { outputFileStream ->
                        IOUtils.copy(archiveStream, outputFileStream)
                    }
                }
                extractedFiles += outputFile
            }
        } while (entry != null)
        }

        return extractedFiles
    }

    /**
     * Throws IOException for entries such as "../x" whose canonical path leaves outputDir.
     */
    @Throws(IOException::class)
    private fun resolveEntryFile(outputDir: File, entryName: String): File {
        val outputFile = File(outputDir, entryName)
        val basePath = outputDir.canonicalFile.path
        val targetPath = outputFile.canonicalFile.path
        // The appended separator keeps a sibling such as /data/offline2 from passing as inside
        // /data/offline; the base directory itself is allowed.
        if (targetPath != basePath && !targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)) {
            throw IOException("Archive entry $entryName is outside of the target directory.")
        }
        return outputFile
    }

}
