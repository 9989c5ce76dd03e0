/*
 * Maps the three PremiumType constants to and from lowercase JSON strings through two static
 * tables filled once when the class loads. read looks up the incoming string and write looks up
 * the constant, so adding a constant means adding it to both tables.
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

public final class PremiumType$TypeAdapter extends TypeAdapter<PremiumType> {
   private static final HashMap<PremiumType, String> CONSTANT_TO_NAME = new HashMap<>(3);
   private static final HashMap<String, PremiumType> NAME_TO_CONSTANT = new HashMap<>(3);
   public static final TypeToken<PremiumType> TYPE_TOKEN = TypeToken.get(PremiumType.class);

   static {
      PremiumType subscriptionOnly = PremiumType.SUBSCRIPTION_ONLY;
      NAME_TO_CONSTANT.put("subscription_only", subscriptionOnly);
      PremiumType inappOnly = PremiumType.INAPP_ONLY;
      NAME_TO_CONSTANT.put("inapp_only", inappOnly);
      PremiumType full = PremiumType.FULL;
      NAME_TO_CONSTANT.put("full", full);
      CONSTANT_TO_NAME.put(subscriptionOnly, "subscription_only");
      CONSTANT_TO_NAME.put(inappOnly, "inapp_only");
      CONSTANT_TO_NAME.put(full, "full");
   }

   public PremiumType$TypeAdapter(Gson gson) {
   }

   @Override
   public PremiumType read(JsonReader reader) throws IOException {
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // Unknown strings read as null; a JSON number is also taken as text by nextString and
         // then misses the table.
         return NAME_TO_CONSTANT.get(reader.nextString());
      }
   }

   @Override
   public void write(JsonWriter writer, PremiumType type) throws IOException {
      String name;
      if(type == null) {
         name = null;
      } else {
         name = CONSTANT_TO_NAME.get(type);
      }

      // A null type writes JSON null.
      writer.value(name);
   }
}
