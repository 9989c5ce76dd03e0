/*
 * Single-method contract whose invoke() yields a String from no arguments.
 */
package com.dormevan.secretmenu.domain.usecases;

public interface StringUseCase {
    String invoke();
}
