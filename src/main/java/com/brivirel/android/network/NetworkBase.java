/*
 * Empty abstract base type with no members.
 */
package com.brivirel.android.network;

public abstract class NetworkBase {
}
