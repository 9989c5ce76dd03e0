/*
 * Static helpers for offline storage: choosing a storage root, measuring free and used space,
 * moving files, and unpacking gzip and tar archives while reporting percentage progress.
 * getStorageDir picks the root that getOfflineDir and getAvailableSpaceMb build on, preferring
 * external app storage when it is mounted. decompressGzip streams through copyStream, which turns
 * byte counts into progress values, while extractTar counts entries first and reports progress per
 * extracted file. No state is kept between calls apart from the log tag.
 */
package com.cynolor.offlinekit

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.LinkedList
import java.util.zip.GZIPInputStream
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.utils.IOUtils

class FileManager {
    companion object {
        private var logTag = "FileManager"

        // Checks if a volume containing external storage is available for read and write.
        fun isExternalStorageMounted(): Boolean {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        fun getAvailableSpaceMb(context: Context): Long {
            val stat = StatFs(File(getStorageDir(context)).path)
            // Before API 18 the int block getters are widened to long before multiplying so the
            // product can't overflow an int. Example: 262144 free blocks of 4096 bytes are
            // 1073741824 bytes, and the integer division below turns that into 1024 MB, dropping
            // any remainder.
            val bytesAvailable: Long = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                stat.availableBlocks.toLong() * stat.blockSize
            } else {
                stat.blockSizeLong * stat.availableBlocksLong
            }
            return bytesAvailable / (1024 * 1024)
        }

        // Returns the external files directory if it is mounted, otherwise the internal files directory.
        fun getStorageDir(context: Context): String {
            val externalDir = context.getExternalFilesDir(null)
            return if (isExternalStorageMounted() && externalDir != null) {
                externalDir.absolutePath
            } else {
                // Fall back to internal storage when the external storage isn't available.
                context.filesDir.absolutePath
            }
        }

        /**
         * Offline content lives in an "offline" folder under the storage root, so it follows
         * getStorageDir's choice; the folder isn't created here.
         */
        fun getOfflineDir(context: Context): String {
            return File(getStorageDir(context), "offline").absolutePath
        }

        /**
         * Adds up the lengths of all nested files; a missing path gives 0 and a plain file gives
         * its own length.
         */
        fun getDirectorySize(fileOrDirectory: File): Long {
            var size = 0L
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isDirectory) {
                    for (file in fileOrDirectory.listFiles()) {
                        size += if (file.isDirectory) getDirectorySize(file) else file.length()
                    }
                } else {
                    size += fileOrDirectory.length()
                }
            }
            return size
        }

        /**
         * A content URI is resolved by reading its _data column, a file URI by its path; any other
         * scheme throws.
         */
        @Throws(Exception::class)
        fun getFilePath(context: Context, uri: Uri): String {
            if ("content" == uri.scheme) {
                val projection = arrayOf("_data")
                val cursor = context.contentResolver.query(uri, projection, null, null, null)
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(projection[0])
                val path = cursor.getString(columnIndex)
                cursor.close()
                return path
            } else if ("file" == uri.scheme) {
                return File(uri.path).absolutePath;
            } else {
                throw Exception("Could not resolve absolute file path from Uri.")
            }
        }

        /**
         * Moves rather than copies: an existing target is overwritten and the source is deleted
         * once the copy exists. If copying throws, the error is logged, null is returned and the
         * source stays in place.
         */
        fun copyFile(inputPath: String, inputFile: String, outputPath: String): File? {

            var outputFile: File?
            try {
                //create output directory if it doesn't exist
                val dir = File(outputPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                val fromDir = File(inputPath, inputFile)

                val toDir = File(outputPath, inputFile)

                outputFile = fromDir.copyTo(toDir, true, 1024)

                if (outputFile.exists()) {
                    fromDir.delete()
                } else {
                    // failed to copy file
                    outputFile = null
                }

            } catch (e: Exception) {
                // failed to copy file
                Log.e(logTag, e.message)
                outputFile = null
            }

            return outputFile
        }

        /**
         * Copies until end of stream and returns the number of bytes copied. onProgress receives
         * the whole percent of size reached and fires only when that percent rises. size must be
         * nonzero because it is a divisor.
         */
        fun copyStream(input: InputStream, output: OutputStream, size: Long, onProgress: ((progress: Int) -> Unit)): Long {
            val buffer = ByteArray(8024)
            var read: Int
            var totalBytesRead: Long = 0
            var mark: Long = 0
            do {
                read = input.read(buffer)

                if (read != -1) {
                    output.write(buffer, 0, read)
                    // The percent uses the bytes counted before this chunk. Example: with size
                    // 100000 and 8024-byte chunks, the first chunk sees 0 and reports nothing, and
                    // the second sees 8024 and reports 8.
                    if (totalBytesRead * 100 / size > mark) {
                        mark = totalBytesRead * 100 / size
                        onProgress.invoke(mark.toInt())
                    }
                    totalBytesRead += read.toLong()
                }
            } while (read != -1)

            return totalBytesRead
        }

        /**
         * Children are deleted first because File.delete fails on a directory that isn't empty;
         * the results of delete aren't checked.
         */
        fun deleteRecursively(fileOrDirectory: File) {
            if (fileOrDirectory.isDirectory)
                for (child in fileOrDirectory.listFiles())
                    deleteRecursively(child)

            fileOrDirectory.delete()
        }

        /**
         * Any existing output file is replaced. Progress is measured against three times the
         * compressed length as an estimate of the unpacked size, so a 10 MB archive is tracked
         * against 30 MB and the values are approximate. use closes both streams even if copying
         * throws.
         */
        @Throws(IOException::class)
        fun decompressGzip(inputFile: File, outputDir: File, outputFileName: String, onProgress: ((progress: Int) -> Unit)): File {
            val outputFile = File(outputDir, outputFileName)

            if (outputFile.exists()) {
                outputFile.delete()
            }

            GZIPInputStream(FileInputStream(inputFile)).use { inputStream ->
            FileOutputStream(outputFile).use { outputStream ->

            copyStream(inputStream, outputStream,inputFile.length() * 3, onProgress)
            }
            }

            return outputFile
        }

        /**
         * Returns every extracted file and directory in archive order. The archive is read twice:
         * a first pass counts the non-directory entries, and a second pass unpacks them.
         */
        @Throws(IOException::class)
        fun extractTar(inputFile: File, outputDir: File, onProgress: ((progress: Int) -> Unit)): List<File> {

            var count = 0

            // An existing directory is wiped and recreated so no files from an earlier extraction
            // remain.
            if (outputDir.exists()) {
                outputDir.deleteRecursively()
                outputDir.mkdir()
            }

            val paths = LinkedList<File>()
            val inputStream = FileInputStream(inputFile)
            val countInputStream = FileInputStream(inputFile)

            // A first pass only counts the files, for the progress of the second pass
            val tarArchiveInputStreamCount = ArchiveStreamFactory().createArchiveInputStream("tar", countInputStream) as TarArchiveInputStream
            tarArchiveInputStreamCount.reset() // Reset the archive input stream to be sure it is fresh!

            var fileCount = 0
            var entryFileCount: ArchiveEntry?

            do {
                entryFileCount = tarArchiveInputStreamCount.nextEntry
                // An entry that isn't a tar entry becomes null and ends the loop.
                entryFileCount = entryFileCount as? TarArchiveEntry
                if (entryFileCount != null && !entryFileCount.isDirectory) {
                    fileCount++
                }
            } while (entryFileCount != null)

            tarArchiveInputStreamCount.close()

            val tarArchiveInputStream = ArchiveStreamFactory().createArchiveInputStream("tar", inputStream) as TarArchiveInputStream

            var entry: ArchiveEntry?

            try {
            do {
                entry = tarArchiveInputStream.nextEntry
                entry = entry as? TarArchiveEntry
                if (entry != null) {
                    val newFile = File(outputDir, entry.name)
                    val outputDirPath = outputDir.canonicalPath
                    val newFilePath = newFile.canonicalPath
                    // Canonical paths resolve ".." and links, so an entry such as "../x" resolves
                    // outside outputDir and is rejected before anything is written.
                    if (newFilePath != outputDirPath && !newFilePath.startsWith(outputDirPath + File.separator)) {
                        throw IOException("unpack: Entry ${entry.name} is outside of the target directory.")
                    }
                    if (entry.isDirectory) {
                        if (!newFile.exists()) {
                            // mkdirs also creates missing parents; if it fails, extraction stops
                            // with an exception.
                            val success = newFile.mkdirs()
                            if (!success) {
                                throw IllegalStateException("unpack: Couldn't create directory ${newFile.absolutePath}.")
                            }
                        }
                    } else {
                        // Progress is reported before each file is written and counts files only.
                        // Example: with 4 files the values are 25, 50, 75 and 100. fileCount can't
                        // be zero here, because the first pass counted this same file entry.
                        onProgress.invoke((++count) * 100 / fileCount)
                        // IOUtils.copy reads only the current entry's bytes, because the tar
                        // stream ends each read at the entry's boundary.
                        FileOutputStream(newFile).use { fos -> IOUtils.copy(tarArchiveInputStream, fos) }
                    }

                    paths.add(newFile)
                }
            } while (entry != null)
            } finally {
                // Closing the tar stream also closes the file stream it reads from.
                tarArchiveInputStream.close()
            }

            return paths
        }
    }
}
