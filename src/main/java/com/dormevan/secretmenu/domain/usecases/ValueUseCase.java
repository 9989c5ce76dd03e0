/*
 * Single-method contract whose invoke() yields a Value from no arguments.
 */
package com.dormevan.secretmenu.domain.usecases;

public interface ValueUseCase {
    Value invoke();
}
