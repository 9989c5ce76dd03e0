/*
 * Singleton helper that reports whether the network state is disabled. When it is disabled and a
 * context is given, it also shows an alert with the no-connection message and an OK button that
 * cancels the dialog. The alert colors follow the offline mode state read at the moment the alert
 * is shown.
 */
package com.privelio.itranslate.app.views;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.connectivity.PurchaseState;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.theme.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class InternetConnectionChecker {
   public static final InternetConnectionChecker instance = new InternetConnectionChecker();

   private InternetConnectionChecker() {
   }

   public final boolean showOfflineDialog(Context context, OfflineRepository offlineRepository, PurchaseState networkState) {
      Intrinsics.checkNotNullParameter(offlineRepository, "offlineRepository");
      Intrinsics.checkNotNullParameter(networkState, "networkState");
      // The result depends only on networkState. A null context skips the dialog but still returns
      // true when the network is off, and an enabled network returns false without showing
      // anything.
      boolean done = !networkState.isEnabled();
      if (!networkState.isEnabled() && context != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(context);
         builder.setMessage(R.string.no_internet_connection);
         // The shared DismissDialogListener cancels the alert when OK is tapped.
         builder.setPositiveButton(android.R.string.ok, DismissDialogListener.instance);
         AlertDialog dialog = builder.show();
         Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(it)\n\u2026                  .show()");
         DialogHelper.applyColors$default(dialog, offlineRepository.isOfflineModeActive(), false, 2, null);
      }

      return done;
   }
}
