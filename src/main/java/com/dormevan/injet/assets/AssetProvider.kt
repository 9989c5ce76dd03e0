package com.dormevan.injet.assets

import java.io.File

/** Puts a web app's file into the [AssetCache] and gives it back; null when it can't be had. */
abstract class AssetProvider {
    abstract suspend fun fetch(path: String): File?
}
