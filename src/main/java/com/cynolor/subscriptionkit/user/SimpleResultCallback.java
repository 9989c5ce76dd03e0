/*
 * Splits a result into a success action and a failure handler. onFailure gets the bare Throwable
 * rather than a wrapped result.
 */
package com.cynolor.subscriptionkit.user;

import kotlin.w;

final class SimpleResultCallback
extends kotlin.c0.d.r
implements kotlin.c0.c.l_2 {
   final kotlin.c0.c.a onSuccess;
   final kotlin.c0.c.l_2 onFailure;

   SimpleResultCallback(kotlin.c0.c.a onSuccess, kotlin.c0.c.l_2 onFailure) {
      super(1);
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void onResult(Object result) {
      Throwable error = kotlin.p.d(result);
      if (error == null) {
         this.onSuccess.b();
      } else {
         // This form suits ForcedLogoutHandler in upgradeAuthentication, which casts its argument
         // straight to Throwable.
         this.onFailure.h(error);
      }

   }

   @Override
   public Object h(Object value) {
      this.onResult(((kotlin.p)value).i());
      return w.a;
   }
}
