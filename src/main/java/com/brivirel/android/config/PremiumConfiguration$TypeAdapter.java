/*
 * Maps PremiumConfiguration constants to and from fixed JSON strings using two static tables
 * filled once when the class loads. read turns a string into a constant through NAME_TO_CONSTANT,
 * and write turns a constant into a string through CONSTANT_TO_NAME. Each pair is entered in both
 * tables, which keeps them inverse so that values round-trip.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

public final class PremiumConfiguration$TypeAdapter extends TypeAdapter<PremiumConfiguration> {
   private static final HashMap<PremiumConfiguration, String> CONSTANT_TO_NAME = new HashMap<>(6);
   private static final HashMap<String, PremiumConfiguration> NAME_TO_CONSTANT = new HashMap<>(6);
   public static final TypeToken<PremiumConfiguration> TYPE_TOKEN = TypeToken.get(PremiumConfiguration.class);

   static {
      PremiumConfiguration free = PremiumConfiguration.FREE;
      NAME_TO_CONSTANT.put("free", free);
      PremiumConfiguration paid = PremiumConfiguration.PAID;
      NAME_TO_CONSTANT.put("paid", paid);
      PremiumConfiguration premium = PremiumConfiguration.PREMIUM;
      NAME_TO_CONSTANT.put("premium", premium);
      PremiumConfiguration freeHacked = PremiumConfiguration.FREE_HACKED;
      // The JSON name "premium_hacked" is paired with FREE_HACKED, and CONSTANT_TO_NAME uses the
      // same pair below, so this value round-trips unchanged.
      NAME_TO_CONSTANT.put("premium_hacked", freeHacked);
      PremiumConfiguration paidHacked = PremiumConfiguration.PAID_HACKED;
      NAME_TO_CONSTANT.put("paid_hacked", paidHacked);
      PremiumConfiguration migratedFromPaid = PremiumConfiguration.MIGRATED_FROM_PAID;
      NAME_TO_CONSTANT.put("migrated_from_paid", migratedFromPaid);
      CONSTANT_TO_NAME.put(free, "free");
      CONSTANT_TO_NAME.put(paid, "paid");
      CONSTANT_TO_NAME.put(premium, "premium");
      CONSTANT_TO_NAME.put(freeHacked, "premium_hacked");
      CONSTANT_TO_NAME.put(paidHacked, "paid_hacked");
      CONSTANT_TO_NAME.put(migratedFromPaid, "migrated_from_paid");
   }

   /**
    * Holds no instance state; all conversion goes through the static tables.
    */
   public PremiumConfiguration$TypeAdapter(Gson gson) {
   }

   @Override
   public PremiumConfiguration read(JsonReader reader) throws IOException {
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // A string not present in the table, including different casing such as "Free", reads as
         // null instead of raising an error.
         return NAME_TO_CONSTANT.get(reader.nextString());
      }
   }

   @Override
   public void write(JsonWriter writer, PremiumConfiguration configuration) throws IOException {
      String name;
      if(configuration == null) {
         name = null;
      } else {
         name = CONSTANT_TO_NAME.get(configuration);
      }

      // A null configuration writes JSON null through writer.value(String).
      writer.value(name);
   }
}
