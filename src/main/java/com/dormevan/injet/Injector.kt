/*
 * Assembles the web inject. The single Factory instance routes createInjector through the base
 * class's getOrCreate, whose builder picks an asset provider from the configured asset source and
 * applies the debug flag. It then builds a WebAppPresenter that shares one AssetCache with that
 * provider. When a secret menu entry is given, the entry is registered against the presenter's
 * presentWebApp, and the presenter itself is what callers receive as the Injector.
 */
package com.dormevan.injet

import android.content.Context
import com.dormevan.core.library.CoreLibraryBase
import com.dormevan.injet.assets.AssetCache
import com.dormevan.injet.assets.AssetSource
import com.dormevan.injet.assets.BundledAssetProvider
import com.dormevan.injet.assets.RemoteAssetProvider
import com.dormevan.injet.utils.DebugUtils
import com.dormevan.injet.utils.FileCache
import com.dormevan.injet.utils.SecretMenuRegistrar
import com.dormevan.secretmenu.SecretMenuEntry
import com.dormevan.spidersense.FlagSetter
import okhttp3.OkHttpClient

/**
 * Object used to open the web inject by calling [openUrl].
 */
interface Injector {

    /**
     * Configures the library.
     */
    suspend fun initialize()

    /**
     * Opens a web apps that is located under [url].
     */
    suspend fun openUrl(url: String)

    /**
     * Configuration for INJET.
     */
    interface InjectorConfig {
        val isDebug: Boolean

        // buildInjector calls each of these getters once each time it builds an injector.
        fun getFeatures(): List<Feature>
        fun getAssetSource(): AssetSource
        fun getErrorHandler(): (Throwable) -> Unit
    }

    /**
     * the only public implementation of the factory.
     */
    companion object {
        val factory: Factory = Factory.instance
    }

    /**
     * The private constructor leaves the companion's instance as the only Factory.
     */
    class Factory private constructor() : CoreLibraryBase() {

        /**
         * The timeout is passed only to RemoteAssetProvider, so it has no effect for a local asset
         * source.
         */
        fun createInjector(timeout: Int, config: InjectorConfig, context: Context, secretMenuEntry: SecretMenuEntry?, spiderSense: FlagSetter, okHttpClient: OkHttpClient): Injector {
            // The base class builds the injector once and hands back the same instance afterwards
            return (getOrCreate {
                create(
                    context,
                    config,
                    spiderSense,
                    timeout,
                    okHttpClient,
                    secretMenuEntry
                )
            } as Injector)
        }

        /**
         * Object used to create Injector instance.
         */
        companion object {

            val instance: Factory = Factory()

            fun create(
                context: Context,
                config: InjectorConfig,
                spiderSense: FlagSetter,
                timeout:Int,
                httpClient: OkHttpClient,
                secretMenu: SecretMenuEntry?
            ): Injector {
                return buildInjector(context, config, spiderSense, timeout, httpClient, secretMenu)
            }

            private fun buildInjector(context: Context, config: InjectorConfig, spiderSense: FlagSetter, timeout: Int, httpClient:OkHttpClient, secretMenu: SecretMenuEntry?): Injector {
                // The same AssetCache goes to the bundled and remote providers and to the
                // presenter built below.
                val assetCache = AssetCache(context)
                val fileCache = FileCache.getInstance(context)

                val assetProvider = when (val assetSource = config.getAssetSource()) {
                    is AssetSource.LocalAssetSource -> BundledAssetProvider(
                        context,
                        assetSource.bundlePath,
                        assetCache
                    )
                    is AssetSource.RemoteAssetSource -> {
                        // A remote source still builds a bundled provider from its bundle's path
                        // and hands it to the remote provider.
                        val bundledAssetProvider = BundledAssetProvider(context, assetSource.bundle.bundlePath, assetCache)
                        // The URL lookup is passed as a bound method reference, so the remote
                        // provider asks this asset source for asset URLs.
                        RemoteAssetProvider(
                            timeout,
                            assetSource::getAssetUrl,
                            assetCache,
                            httpClient,
                            bundledAssetProvider,
                            spiderSense
                        )
                    }
                }

                // The debug flag is applied before the presenter is constructed.
                DebugUtils.setEnabled(config.isDebug)

                val features = config.getFeatures()
                val errorHandler = config.getErrorHandler()

                val webAppPresenter = WebAppPresenter(
                    context,
                    assetCache,
                    features,
                    assetProvider,
                    spiderSense,
                    errorHandler
                )

                // Without a secret menu entry nothing is registered, and fileCache goes unused.
                secretMenu?.let {
                    // Passing presentWebApp as a reference lets the menu open web apps through
                    // this same presenter.
                    SecretMenuRegistrar.register(
                        secretMenu,
                        fileCache,
                        webAppPresenter::presentWebApp
                    )
                }

                // WebAppPresenter is returned directly as the Injector, so initialize and openUrl
                // are its methods.
                return webAppPresenter
            }
        }


    }
}
