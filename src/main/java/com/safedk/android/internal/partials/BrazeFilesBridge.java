/*
 * Stands in for the two FileOutputStream constructors, one taking a File and one a path string,
 * for calls tagged with a single hard-coded package name. Each overload logs the target, opens the
 * real stream, then hands the package name, path and stream to CreativeInfoManager.a. It returns
 * whatever that call gives back, so the caller writes to that object rather than necessarily to
 * the stream opened here.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BrazeFilesBridge {

    @SuppressWarnings("unused")
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {

        Logger.d("BrazeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BrazeFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        String packageName = "com.appboy";

        // Logging is wrapped so that a failure while building the message cannot stop the file
        // from being opened; a null file is logged as NA.
        try{
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null?  file.getPath() : "NA"));
        }catch(Throwable t){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " +t.getMessage());
        }

        // Open errors such as FileNotFoundException propagate from here, before
        // CreativeInfoManager.a is called.
        FileOutputStream workingStream = new FileOutputStream(file);
        FileOutputStream returnStream = CreativeInfoManager.a(packageName, file.getPath(), workingStream);

        return returnStream;

    }

    @SuppressWarnings("unused")
    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {

        Logger.d("BrazeFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BrazeFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");

        String packageName = "com.appboy";

        // Same guard as the File overload: a logging failure is only logged again, never rethrown.
        try{
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, path = " +path);
        }catch(Throwable t){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " +t.getMessage());
        }

        FileOutputStream workingStream = new FileOutputStream(path);
        FileOutputStream returnStream = CreativeInfoManager.a(packageName, path, workingStream);

        return returnStream;

    }

}
