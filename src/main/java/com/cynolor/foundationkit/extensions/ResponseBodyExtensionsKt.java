package com.cynolor.foundationkit.extensions;

import java.io.IOException;

import k.c0;
import k.d0;

import l.f_2;

public final class ResponseBodyExtensionsKt {
    public static final String getBodyAsString(c0 request) throws IOException {
        f_2 buffer = new f_2();
        d0 body = request.a();
        // Without a body nothing is written into the buffer before it is read.
        if (body != null) {
            body.h(buffer);
        }
        return buffer.t0();
    }

}
