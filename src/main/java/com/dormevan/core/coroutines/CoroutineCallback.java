/*
 * Callback contract with a start hook and an untyped result delivery.
 */
package com.dormevan.core.coroutines;

public interface CoroutineCallback {

    void onResult(Object obj);

    void start();
}
