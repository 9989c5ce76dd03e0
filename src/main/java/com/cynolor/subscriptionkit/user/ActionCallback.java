/*
 * Adapts a completion callback to a success/failure pair. When the result holds no error,
 * onSuccess runs. Otherwise the error is wrapped again and passed to onFailure.
 */
package com.cynolor.subscriptionkit.user;

import kotlin.w;

final class ActionCallback
extends kotlin.c0.d.r
implements kotlin.c0.c.l_2 {
   final kotlin.c0.c.a onSuccess;
   final kotlin.c0.c.l_2 onFailure;

   ActionCallback(kotlin.c0.c.a onSuccess, kotlin.c0.c.l_2 onFailure) {
      super(1);
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void onResult(Object result) {
      Throwable error = kotlin.p.d(result);
      if (error == null) {
         this.onSuccess.b();
      } else {
         // onFailure receives the failure in the same wrapped form a completion callback expects,
         // so signUp can pass its own onCompletion here.
         this.onFailure.h(kotlin.p.a(kotlin.q.a(error)));
      }

   }

   @Override
   public Object h(Object value) {
      this.onResult(((kotlin.p)value).i());
      return w.a;
   }
}
