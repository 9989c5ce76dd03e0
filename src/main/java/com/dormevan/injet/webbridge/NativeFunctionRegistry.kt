/*
 * Lets callers register functions by short name under one module prefix. create returns an
 * anonymous implementation that builds the qualified name and forwards each function to the
 * supplied registration callback unchanged.
 */
package com.dormevan.injet.webbridge

interface NativeFunctionRegistry {
    fun register(functionName: String, function: (Any?, Any?) -> Any?)
    companion object {
        fun create(
            moduleName: String,
            registerNativeFunction: (String, (Any?, Any?) -> Any?) -> Unit
        ): NativeFunctionRegistry {
            // Registers each function under "<moduleName>.<functionName>".
            return object : NativeFunctionRegistry {
                override fun register(
                    functionName: String,
                    function: (Any?, Any?) -> Any?
                ) {
                    registerNativeFunction("$moduleName.$functionName", function)
                }
            }
        }
    }
}
