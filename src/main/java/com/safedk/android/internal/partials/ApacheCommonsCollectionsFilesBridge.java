/*
 * Opens a FileInputStream for the given path, logs it, and passes the stream, the path and a
 * hard-coded package name to CreativeInfoManager.a before returning it.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ApacheCommonsCollectionsFilesBridge {

    @SuppressWarnings("unused")
    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {

        Logger.d("ApacheCommonsCollectionsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ApacheCommonsCollectionsFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        String packageName = "org.apache.commons.collections4";

        Logger.d("SafeDKFiles", "fileInputStreamCtor started, path = " + path);

        // A missing or unreadable file throws FileNotFoundException here, so CreativeInfoManager.a
        // runs only for a stream that opened.
        FileInputStream workingStream = new FileInputStream(path);

        // The result of this call is ignored: the caller always gets the stream created above.
        CreativeInfoManager.a(packageName,workingStream, path);

        return workingStream;
    }

}
