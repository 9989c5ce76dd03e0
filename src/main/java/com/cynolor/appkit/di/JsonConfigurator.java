/*
 * Single-argument callback that configures a kotlinx.serialization.json.c receiver by passing true
 * to b and c and PurchaseSerializers.module() to e. NetworkModule passes INSTANCE when it builds
 * its JSON instance.
 */
package com.cynolor.appkit.di;

import com.cynolor.subscriptionkit.purchase.PurchaseSerializers;

import kotlin.c0.c.l_2;
import kotlin.c0.d.r;

import kotlinx.serialization.json.c;

 final class JsonConfigurator extends r implements l_2 {
  public static final JsonConfigurator INSTANCE = new JsonConfigurator();

  JsonConfigurator() {
    super(1);
  }

  @Override public Object h(Object p1) {
    invoke((c) p1);
    return kotlin.w.a;
  }

  public final void invoke(c $receiver) {

    $receiver.b(true);
    $receiver.c(true);
    $receiver.e(PurchaseSerializers.module());
  }
}
