/*
 * Looks up this app's installer package name once, in the constructor, through
 * PackageManager.getInstallerPackageName and serves that cached value; it can be null and is never
 * refreshed.
 */
package com.privelio.itranslate.app.startup;

import android.content.Context;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class InstallSource {
    @Nullable
    private final String installerPackage;

    @Nullable
    public final String getInstallerPackage() {
        return installerPackage;
    }

    @Inject
    public InstallSource(@NotNull Context context) {
        super();
        this.installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
