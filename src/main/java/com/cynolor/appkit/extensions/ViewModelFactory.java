/*
 * Declares no members; being abstract, it can only be subclassed, not instantiated.
 */
package com.cynolor.appkit.extensions;

public abstract class ViewModelFactory {}
