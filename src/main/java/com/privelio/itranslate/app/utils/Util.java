/*
 * Several methods here are aliases that forward to another method with the same arguments. The
 * install id is read from and written to a preferences file under a class-wide lock, and the copy,
 * zip and delete helpers recurse through folders using plain streams.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers shared by the older screens: dp conversion, flag lookup, identifiers sent to the
 * servers, and the file work behind the support e-mail attachment.
 */
public class Util {

    /**
     * Preference key under which the generated id is stored; changing it makes every install
     * generate a new id.
     */
    private static final String INSTALL_ID_KEY = "gudid";

    /**
     * Scales by the display density: 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int getFlagResourceId(Context context, String dialectKey) {
        return AppUtils.INSTANCE.getFlagResIdForLanguage(context, dialectKey);
    }

    public static int getDialectImageResId(Context context, String dialectKey) {
        return getFlagResourceId(context, dialectKey);
    }

    /** The installation id kept in the given preferences file; made once, on first use. */
    public static synchronized String getAppInstallId(Context context, String preferencesName) {
        // Each preferences name holds its own id, so different names give different ids on the
        // same install.
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String installId = preferences.getString(INSTALL_ID_KEY, null);
        // apply writes to disk later, but the in-memory value changes at once, so the next call in
        // this process reads the same id.
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString(INSTALL_ID_KEY, installId).apply();
        }
        return installId;
    }

    public static String getUniqueIdentifier(Context context) {
        return getAppInstallId(context, context.getPackageName() + "_preferences");
    }

    public static String getUserAgent(Context context) {
        return getUserAgent(context, context.getPackageName());
    }

    public static String getUserAgent(Context context, String appId) {
        // Stays empty when the package info can't be read or has no version name, leaving nothing
        // between the slash and the Android part.
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) versionName = info.versionName;
        } catch (Exception ignored) {
        }
        // Example: appId x.y, version 2.1, release 13 and model M give x.y/2.1 (Android 13; M).
        return appId + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True on a build whose tags contain test-keys, or as soon as any listed su or Superuser path
     * exists.
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean isDeviceRooted() {
        return isRooted();
    }

    /** Copies a file, or the files of a folder, into the folder at destination. */
    public static void copy(String source, String destination) throws IOException {
        File src = new File(source);
        File dst = new File(destination);
        // The destination is always treated as a folder and created first, even when the source
        // does not exist; a missing source then copies nothing.
        dst.mkdirs();
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            // listFiles gives null when the folder can't be listed, and that case copies nothing.
            if (children == null) return;
            for (File child : children) {
                if (child.isDirectory()) {
                    copy(child.getPath(), new File(dst, child.getName()).getPath());
                } else {
                    copyFile(child, new File(dst, child.getName()));
                }
            }
        } else if (src.exists()) {
            copyFile(src, new File(dst, src.getName()));
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        // Both streams close even when a read or write throws, and an existing target file is
        // overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
    }

    /** Writes the folder at source, with its subfolders, into a zip file at destination. */
    public static void zip(String source, String destination) throws IOException {
        File root = new File(source);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destination))) {
            addToZip(out, root, "");
        }
    }

    private static void addToZip(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                // Entry names use / as separator, so a file b inside folder a becomes a/b; empty
                // folders add no entry.
                addToZip(out, child, name + "/");
            } else {
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(child)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                }
                out.closeEntry();
            }
        }
    }

    public static boolean deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty folder; for a plain file
        // listFiles gives null and only the file is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        // Only the top file's result is returned; a child that could not be deleted leaves the
        // folder non-empty, so this then returns false.
        return file.delete();
    }

    public static boolean deleteDirectory(File directory) {
        return deleteRecursively(directory);
    }
}
