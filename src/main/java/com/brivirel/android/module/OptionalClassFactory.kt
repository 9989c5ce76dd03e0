/*
 * Builds an object by reflection only when every listed module is present, and otherwise hands the
 * job to a stub creator. Callers chain implementationClass, dependsOnModule(s) and stubCreator,
 * then call create.
 */
package com.brivirel.android.module

import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
internal class OptionalClassFactory {

    private var implementationClass: String? = null
    private var dependencies: List<Module> = emptyList()
    private var stubCreator: StubCreator? = null

    /**
     * Calls the first declared constructor with no arguments, opening private ones; any Throwable,
     * including an unset class name or a constructor that needs arguments, yields null.
     */
    private fun instantiateClass(className: String?): Any? {
        return try {
            val constructor = Class.forName(className!!).declaredConstructors[0]
            if (!constructor.isAccessible) {
                constructor.isAccessible = true
            }
            constructor.newInstance()
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun dependenciesSatisfied(): Boolean {
        return dependencies.all { ModuleChecker.isModuleExists(it) }
    }

    fun create(): Any? {
        // With no dependencies set, all() on the empty list is true, so the real class is tried;
        // if the stub path is taken without a stubCreator, the !! throws.
        return if (dependenciesSatisfied()) {
            instantiateClass(implementationClass)
        } else {
            Timber.d("Using stub instead of %s", implementationClass)
            stubCreator!!.createStub()
        }
    }

    fun dependsOnModule(module: Module): OptionalClassFactory {
        return dependsOnModules(listOf(module))
    }

    /**
     * Replaces, rather than appends to, any earlier dependencies.
     */
    fun dependsOnModules(dependsOnModule: List<Module>): OptionalClassFactory {
        this.dependencies = dependsOnModule
        return this
    }

    fun implementationClass(implementationClass: String): OptionalClassFactory {
        this.implementationClass = implementationClass
        return this
    }

    fun stubCreator(stubCreator: StubCreator): OptionalClassFactory {
        this.stubCreator = stubCreator
        return this
    }

    internal interface StubCreator {
        fun createStub(): Any?
    }
}
