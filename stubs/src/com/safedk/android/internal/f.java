// Stand-in for SafeDK's tracked input stream (SafeDK is not served): the type the bridges look
// for; without SafeDK no stream is ever of this type.
package com.safedk.android.internal;

import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class f extends InputStream {

    public abstract void a();

    public abstract void a(HttpURLConnection connection);
}
