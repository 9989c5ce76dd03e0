/*
 * Single-method callback that OptimizerExtended invokes when AppLovin SDK initialization
 * completes.
 */
package com.brivirel.ads

fun interface OptimizedInitializationListener {
    fun onInitializationFinished()
}
