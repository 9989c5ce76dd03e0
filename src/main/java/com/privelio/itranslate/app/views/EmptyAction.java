/*
 * Shared zero-argument Kotlin function that does nothing: invoke runs the empty body and returns
 * Unit.
 */
package com.privelio.itranslate.app.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyAction extends Lambda implements Function0 {
   public static final EmptyAction instance = new EmptyAction();

   EmptyAction() {
      // An arity of 0 tells the Kotlin Lambda base that invoke takes no arguments.
      super(0);
   }

   public final void run() {
   }

   @Override
   public Object invoke() {
      this.run();
      return Unit.INSTANCE;
   }
}
