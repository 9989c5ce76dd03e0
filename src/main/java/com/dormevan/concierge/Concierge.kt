package com.dormevan.concierge

import android.content.Context
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.internal.ConciergeCoordinator
import com.dormevan.concierge.domain.internal.ConciergeService
import com.dormevan.concierge.domain.managers.ConciergeManager
import com.dormevan.concierge.domain.managers.IdManager
import com.dormevan.concierge.domain.managers.RemoteManagerFactory
import com.dormevan.concierge.domain.providers.ConciergeProvider
import com.dormevan.concierge.ui.secretmenu.registerSecretMenu
import com.dormevan.core.library.CoreLibraryBase
import com.dormevan.secretmenu.SecretMenuEntry
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.extensions.logger

/**
 * Concierge resolves abstract [Id] to local [Id.App].
 *
 * To create a new instance of [Concierge], please use [Concierge.Default.create].
 */
public interface Concierge {

  /**
   * Config for [Concierge].
   */
  public interface ConciergeConfig {

    /**
     * True if we can assume the user is at least 13 years old, false otherwise.
     */
    public val isUserAtLeast13: Boolean get() = true
    /**
     * Arbitrary data passed to the internal factories.
     */
    public val extras: Map<String, Any> get() = mapOf()
  }

  /**
   * Register a [ConciergeProvider] to the [Concierge].
   */
  public fun registerProvider(conciergeProvider: ConciergeProvider)

  /**
   * Resolve the external abstract identifier.
   *
   * @param id a reference to the external predefined abstract identifier to resolve.
   */
  public suspend fun resolveExternal(id: Id.Predefined.External.ExternalPredefinedId): Id.App

  /**
   * Resolve the internal abstract identifier.
   *
   * @param id a reference to the internal predefined abstract identifier to resolve.
   */
  public suspend fun resolveInternal(id: Id.Predefined.Internal.InternalPredefinedId): Id.App

  public suspend fun refresh(): ConciergeConfiguration

  /**
   * Set a custom user id.
   */
  public suspend fun identify(userId: String): Boolean

  public suspend fun fetchConfig(): Concierge

  /**
   * Produces concrete instances of [Concierge].
   */
  public companion object Default : CoreLibraryBase() {

    /**
     * Creates an instance of the Concierge.
     *
     * @param config A configuration for Concierge.
     * @param context A context for the application.
     * @param secretMenuEntry Entry data with the options and styling for the secret menu.
     * @param spiderSense Instance of SpiderSense.
     */
    public fun create(
      config: ConciergeConfig = object : ConciergeConfig {},
      context: Context,
      secretMenuEntry: SecretMenuEntry?,
      spiderSense: FlagSetter,
    ): Concierge = getOrCreate {
      buildConcierge(context, config, spiderSense, secretMenuEntry)
    } as Concierge

    /**
     * With the default config, isUserAtLeast13 is true and extras is an empty map.
     */
    private fun buildConcierge(
      context: Context,
      config: ConciergeConfig,
      spiderSense: FlagSetter,
      secretMenuEntry: SecretMenuEntry?,
    ): Concierge {

      // The same id store and remote manager go to both the coordinator and the service, so they
      // share one state.
      val idStore = IdManager.create(
        context = context,
        mockedIds = config.extras,
      )
      val remoteManager = RemoteManagerFactory.factory.create(
        context = context,
        extras = config.extras,
        isUserAtLeast13 = config::isUserAtLeast13,
      )

      val keyValueStoreImpl = ConciergeManager.Companion.create()

      // One logger with the "concierge" tag is shared by the coordinator and the service.
      val conciergeLogger =
        spiderSense.logger(
          tag = "concierge",
        )
      val coordinator =
        ConciergeCoordinator(
          managerId = idStore,
          managerRemote = remoteManager,
          logger = conciergeLogger,
          isUserAtLeast13 = config::isUserAtLeast13,
        )

      val conciergeServiceImpl =
        ConciergeService(
          managerId = idStore,
          managerRemote = remoteManager,
          conciergeManager = keyValueStoreImpl,
          logger = conciergeLogger,
        )

      // The secret menu is registered only when an entry is supplied.
      secretMenuEntry?.registerSecretMenu(
        conciergeService = conciergeServiceImpl,
        context = context,
      )

      // initialize runs once per build, after every manager and the service are wired. Callers
      // receive only the service, never the coordinator.
      coordinator.initialize()
      return conciergeServiceImpl
    }
  }
}
