/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.cynolor.appkit.extensions;

public abstract class ViewExtensions {}
