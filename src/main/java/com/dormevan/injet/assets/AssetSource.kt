package com.dormevan.injet.assets

/** Where the web apps' files come from. */
sealed class AssetSource {

    /** Shipped in the APK's assets, under [bundlePath]. */
    data class LocalAssetSource(val bundlePath: String) : AssetSource()

    /** Served under [baseUrl]; [bundle] is the shipped copy used when a download fails. */
    data class RemoteAssetSource(val baseUrl: String, val bundle: LocalAssetSource) : AssetSource() {
        fun getAssetUrl(path: String): String = baseUrl.trimEnd('/') + "/" + path.trimStart('/')
    }
}
