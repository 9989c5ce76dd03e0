/*
 * Relays a fetch result to onCompletion unchanged. reloadUser uses it.
 */
package com.cynolor.subscriptionkit.user;

import kotlin.w;

final class ResultForwardCallback
extends kotlin.c0.d.r
implements kotlin.c0.c.l_2 {
   final kotlin.c0.c.l_2 onCompletion;

   ResultForwardCallback(kotlin.c0.c.l_2 onCompletion) {
      super(1);
      this.onCompletion = onCompletion;
   }

   public final void onResult(Object result) {
      // The value is wrapped again, with no success or failure check, so both outcomes reach the
      // caller.
      this.onCompletion.h(kotlin.p.a(result));
   }

   @Override
   public Object h(Object value) {
      this.onResult(((kotlin.p)value).i());
      return w.a;
   }
}
