package com.dormevan.injet.utils

import android.content.Context
import java.io.File

/** Small named text files of the web-app library (for example the last web app opened). */
class FileCache private constructor(private val directory: File) {

    fun read(name: String): String? = File(directory, name).takeIf { it.exists() }?.readText()

    fun write(name: String, text: String) {
        directory.mkdirs()
        File(directory, name).writeText(text)
    }

    companion object {
        @Volatile
        private var instance: FileCache? = null

        fun getInstance(context: Context): FileCache =
            instance ?: synchronized(this) {
                instance ?: FileCache(File(context.applicationContext.filesDir, "injet")).also { instance = it }
            }
    }
}
