package com.cynolor.appkit.di;

public final class HttpLogger implements k.j0.a.b {
    /**
     * Package-private, so only classes in this package can create one.
     */
    HttpLogger() {
    }

    @Override
    public void a(String message) {
        // Every message is passed on unchanged with the fixed string "-- OkHttp".
        n.a.b.j("-- OkHttp").a(message);
    }
}
