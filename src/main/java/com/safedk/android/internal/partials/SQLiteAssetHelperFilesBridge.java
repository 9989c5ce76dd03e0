/*
 * Stands in for the FileOutputStream path constructor under one hard-coded package name. It logs
 * the path, opens the real stream, and returns whatever CreativeInfoManager.a gives back for the
 * package name, path and stream.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SQLiteAssetHelperFilesBridge {

    @SuppressWarnings("unused")
    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {

        Logger.d("SQLiteAssetHelperFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/SQLiteAssetHelperFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");

        String packageName = "com.readystatesoftware.sqliteasset";

        // A failure while logging is logged again and ignored, so it cannot stop the file from
        // being opened.
        try{
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, path = " +path);
        }catch(Throwable t){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " +t.getMessage());
        }

        FileOutputStream workingStream = new FileOutputStream(path);
        // FileNotFoundException from the line above propagates before this call. The caller writes
        // to the returned object, not necessarily to workingStream.
        FileOutputStream returnStream = CreativeInfoManager.a(packageName, path, workingStream);

        return returnStream;
    }

}
