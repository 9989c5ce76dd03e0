/*
 * Declares an empty abstract class with no members of its own.
 */
package com.zalbenix.utils;

public abstract class b {
}
