/*
 * A module names itself by identifier and registers its bridge functions with a
 * NativeFunctionRegistry.
 */
package com.dormevan.injet.module;

import com.dormevan.injet.webbridge.NativeFunctionRegistry;

public interface InjetModule {

    String identifier();

    void registerBridge(NativeFunctionRegistry nativeFunctionRegistry);
}
