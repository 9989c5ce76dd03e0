/*
 * Mutable pair of a Dialect and a name, exposed as public fields with no checks.
 */
package com.privelio.itranslate.app.model;

import com.cynolor.translationkit.dialects.Dialect;

public class Completion {
    public Dialect dialect;
    public String name;
}
