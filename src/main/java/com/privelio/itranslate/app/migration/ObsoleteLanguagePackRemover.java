/*
 * Deletes a fixed list of pack directories under the offline directory and records the message of
 * any exception in errors. collectDeletionErrors resets that list, runs the deletion and returns
 * the collected messages.
 */
package com.privelio.itranslate.app.migration;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cynolor.offlinekit.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

/**
 * Deletes obsolete language packs from the file system.
 */
public final class ObsoleteLanguagePackRemover {
    /**
     * Directory names resolved against packDirectory; each listed name is removed with everything
     * beneath it.
     */
    private final List<String> languagePacks = CollectionsKt.listOf("de-fr-v2");
    private final Context context;
    private final File packDirectory;
    private final List<String> errors;

    public ObsoleteLanguagePackRemover(Context context) {
        this.context = context;
        // Resolved once at construction, so later calls all use the same directory.
        this.packDirectory = FileUtils.INSTANCE.getOfflineDir(this.context);
        this.errors = new ArrayList<>();
    }

    public final void deleteObsoletePacks() {
        try {
            // A thrown exception ends the whole loop, so later packs are skipped for that run and
            // only one message is recorded.
            for (String str : this.languagePacks) {
                File file = new File(this.packDirectory, str);
                if (file.exists()) {
                    FilesKt.deleteRecursively(file);
                }
            }
        } catch (Exception e2) {
            List<String> list = this.errors;
            String localizedMessage = e2.getLocalizedMessage();
            if (localizedMessage == null) {
                // Used when the exception has no localized message, so each caught failure adds
                // exactly one entry.
                localizedMessage = "Error deleting obsolete Language Pack";
            }
            list.add(localizedMessage);
        }
    }

    @SuppressLint({"VisibleForTests"})
    public final List<String> collectDeletionErrors() {
        // Cleared first so the result reflects only this run; the returned list is the internal
        // one, and the next call clears it again.
        this.errors.clear();
        deleteObsoletePacks();
        return this.errors;
    }
}
