/*
 * Shared stateless action whose b() does no work; DelayedToggleAction passes the NOOP instance as
 * the callback when hiding a visible panel.
 */
package com.privelio.itranslate.app.voicetranslation.item;

import kotlin.c0.d.r;
import kotlin.w;

final class NoOpAction extends r implements kotlin.c0.c.a {
   public static final NoOpAction NOOP = new NoOpAction();

   NoOpAction() {
      super(0);
   }

   public final void noop() {
   }

   @Override
   public Object b() {
      this.noop();
      return w.a;
   }
}
