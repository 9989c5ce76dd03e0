/*
 * Adapts an action object to Runnable, so run() just invokes the action's b() method.
 */
package com.privelio.itranslate.app.voicetranslation.item;

final class ActionRunnable implements Runnable {
   final kotlin.c0.c.a action;

   ActionRunnable(kotlin.c0.c.a action) {
      this.action = action;
   }

   @Override
   public final void run() {
      this.action.b();
   }
}
