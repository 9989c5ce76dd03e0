/*
 * Two suspending calls, one to load assets and one to release them.
 */
package com.dormevan.injet.assets;

import kotlin.coroutines.Continuation;

public interface AssetLoader {

    Object loadAssets(Continuation continuation);

    Object releaseAssets(Continuation continuation);
}
