/*
 * Builds one kotlinx.serialization module during class initialisation, registering GoogleReceipt
 * and HuaweiReceipt as concrete subclasses of Receipt for polymorphic encoding and decoding.
 */
package com.cynolor.subscriptionkit.purchase;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

/** Serializers for the polymorphic {@link Receipt} hierarchy. */
public final class ReceiptSerializersModule {
  private static final SerializersModule module;

  static {
    SerializersModuleBuilder builder = new SerializersModuleBuilder();
    // Each registration pairs base class, subclass and that subclass's serializer; a Receipt
    // subtype not registered here cannot be polymorphically serialized with this module.
    builder.polymorphic(Reflection.getOrCreateKotlinClass(Receipt.class), Reflection.getOrCreateKotlinClass(GoogleReceipt.class), GoogleReceipt.Companion.serializer());
    builder.polymorphic(Reflection.getOrCreateKotlinClass(Receipt.class), Reflection.getOrCreateKotlinClass(HuaweiReceipt.class), HuaweiReceipt.Companion.serializer());
    module = builder.build();
  }

  /**
   * Returns the same module instance on every call.
   */
  public static final SerializersModule getModule() {
    return module;
  }
}
