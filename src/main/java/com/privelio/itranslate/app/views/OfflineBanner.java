/*
 * Message dialog host whose OK label, button tint and theme color are fixed when it is
 * constructed. The theme color is offline_color or online_color, depending on whether offline mode
 * was active at that time. The message text and the optional action are not stored here: they
 * arrive with each showMessage call, which passes them, the activity and this object to
 * MessageDialogHost.MessageDialogs.showMessage.
 */
package com.privelio.itranslate.app.views;

import android.app.Activity;
import android.content.Context;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.MessageDialogHost;
import com.privelio.itranslate.app.offline.OfflineRepository;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineBanner implements MessageDialogHost {
    private final int bannerColor;
    private final boolean visible;
    private final int disabledTintColor;
    private String okText;

    private final OfflineRepository offlineRepository;

    @Inject
    public OfflineBanner(OfflineRepository offlineRepository, Context context) {
        Intrinsics.checkNotNullParameter(offlineRepository, "offlineRepository");
        Intrinsics.checkNotNullParameter(context, "context");

        this.offlineRepository = offlineRepository;
        this.visible = true;
        // The label is resolved once from the given context's resources and kept as a plain
        // string.
        String string = context.getString(R.string.ok);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ok)");
        this.okText = string;
        this.disabledTintColor = R.color.tint_color_text_disabled;

        this.bannerColor = (offlineRepository.isOfflineModeActive()) ? R.color.offline_color : R.color.online_color;
    }

    // region MessageDialogHost
    @Override
    public String getPositiveText() {
        return this.okText;
    }

    @Override
    public void showMessage(Activity activity, String message, Function1<? super Activity, Unit> action) {
        MessageDialogHost.MessageDialogs.showMessage(this, activity, message, action);
    }

    @Override
    public int getDialogThemeColor() {
        return this.bannerColor;
    }

    @Override
    public boolean isCancelable() {
        // Returns the visible flag, which is always true, so the dialog is cancelable.
        return this.visible;
    }

    @Override
    public int getButtonColor() {
        // Returns the disabled-text tint resource id set in the constructor.
        return this.disabledTintColor;
    }
    // endregion
}
