/*
 * Stands in for the FileInputStream path constructor and the FileOutputStream File constructor
 * under one hard-coded package name. Both log, open the real stream, and pass it with the package
 * name and path to CreativeInfoManager.a. The input side returns its own stream and ignores that
 * call's result; the output side returns the result instead.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LeanplumFilesBridge {

    @SuppressWarnings("unused")
    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {

        Logger.d("LeanplumFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LeanplumFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        String packageName = "com.leanplum";

        Logger.d("SafeDKFiles", "fileInputStreamCtor started, path = " + path);

        FileInputStream workingStream = new FileInputStream(path);

        // The return value of this call is discarded; the caller gets the stream opened above.
        CreativeInfoManager.a(packageName,workingStream, path);

        return workingStream;
    }

    @SuppressWarnings("unused")
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {

        Logger.d("LeanplumFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LeanplumFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        String packageName = "com.leanplum";

        // A failure while building the log message is logged and ignored, so the file is still
        // opened; a null file is logged as NA.
        try{
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null?  file.getPath() : "NA"));
        }catch(Throwable t){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " +t.getMessage());
        }

        // Open errors such as FileNotFoundException propagate before file.getPath() or
        // CreativeInfoManager.a is used.
        FileOutputStream workingStream = new FileOutputStream(file);
        FileOutputStream returnStream = CreativeInfoManager.a(packageName, file.getPath(), workingStream);

        return returnStream;

    }

}
