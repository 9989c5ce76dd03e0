/*
 * Shared stateless action whose b() does nothing; use the single NOOP instance where an action is
 * required but no work is wanted.
 */
package com.privelio.itranslate.app.voicetranslation.item;

import kotlin.c0.d.r;
import kotlin.w;

final class NoOpUnbindAction extends r implements kotlin.c0.c.a {
   public static final NoOpUnbindAction NOOP = new NoOpUnbindAction();

   NoOpUnbindAction() {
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
