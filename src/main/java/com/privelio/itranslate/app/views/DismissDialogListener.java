/*
 * Shared click listener that cancels the dialog it is attached to, whichever button was pressed.
 */
package com.privelio.itranslate.app.views;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
   public static final DismissDialogListener instance = new DismissDialogListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
