package com.cynolor.accountsuikit;

/** The data-binding variable ids of the account screens' layouts, as their mapper names them. */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
