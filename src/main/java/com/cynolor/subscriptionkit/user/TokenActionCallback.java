/*
 * Gates the service-login chain on the outcome of device registration. When there is no error,
 * onSuccess runs. Otherwise the error is wrapped again for onFailure.
 */
package com.cynolor.subscriptionkit.user;

import kotlin.w;

final class TokenActionCallback
extends kotlin.c0.d.r
implements kotlin.c0.c.l_2 {
   final kotlin.c0.c.a onSuccess;
   final kotlin.c0.c.l_2 onFailure;

   TokenActionCallback(kotlin.c0.c.a onSuccess, kotlin.c0.c.l_2 onFailure) {
      super(1);
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void onResult(Object result) {
      Throwable error = kotlin.p.d(result);
      if (error == null) {
         this.onSuccess.b();
      } else {
         // Because the failure stays wrapped, loginWithService can pass its own onCompletion as
         // onFailure.
         this.onFailure.h(kotlin.p.a(kotlin.q.a(error)));
      }

   }

   @Override
   public Object h(Object value) {
      this.onResult(((kotlin.p)value).i());
      return w.a;
   }
}
