/*
 * Has no fields or methods; FoundationModelFactory creates instances with the default constructor.
 */
package com.cynolor.foundationkit;

public final class FoundationModel {}
