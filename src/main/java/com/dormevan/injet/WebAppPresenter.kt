package com.dormevan.injet

import android.content.Context
import android.content.Intent
import com.dormevan.injet.assets.AssetCache
import com.dormevan.injet.assets.AssetProvider
import com.dormevan.injet.utils.FileCache
import com.dormevan.injet.utils.SecretMenuRegistrar
import com.dormevan.injet.webbridge.NativeFunctionRegistry
import com.dormevan.spidersense.FlagSetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows web apps: the page of a route (its index.html, fetched through [assetProvider] into
 * [assetCache]) opens in [InjetActivity], and its script reaches the [features]' native functions
 * by name ("module.function").
 */
class WebAppPresenter(
    private val context: Context,
    private val assetCache: AssetCache,
    private val features: List<Feature>,
    private val assetProvider: AssetProvider,
    private val spiderSense: FlagSetter,
    private val errorHandler: (Throwable) -> Unit,
) : Injector {

    private val functions = ConcurrentHashMap<String, (Any?, Any?) -> Any?>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Volatile
    private var initialized = false

    override suspend fun initialize() {
        if (initialized) return
        features.forEach { feature ->
            feature.registerBridge(NativeFunctionRegistry.create(feature.identifier()) { name, function ->
                functions[name] = function
            })
        }
        initialized = true
    }

    override suspend fun openUrl(url: String) {
        initialize()
        val page = assetProvider.fetch(url.trim('/') + "/index.html")
        if (page == null) {
            errorHandler(FileNotFoundException("No web app at $url in ${assetCache.directory}"))
            return
        }
        FileCache.getInstance(context).write(SecretMenuRegistrar.LAST_URL, url)
        current = this
        context.startActivity(
            Intent(context, InjetActivity::class.java)
                .putExtra(InjetActivity.EXTRA_PAGE, page.absolutePath)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** [openUrl] for callers that can't wait, such as the secret menu. */
    fun presentWebApp(url: String) {
        scope.launch { openUrl(url) }
    }

    /** Runs the native function [name] for the page on [host]; null when there is none or it failed. */
    fun call(name: String, input: String?, host: Any?): Any? {
        val function = functions[name] ?: return null
        return try {
            function(input, host)
        } catch (e: Exception) {
            errorHandler(e)
            null
        }
    }

    companion object {
        /** The presenter of the web app on screen. */
        @Volatile
        internal var current: WebAppPresenter? = null
    }
}
