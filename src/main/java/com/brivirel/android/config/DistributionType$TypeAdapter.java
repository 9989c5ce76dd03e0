/*
 * Maps DistributionType constants to and from fixed lowercase JSON strings using two static lookup
 * tables filled once in the static initializer. read looks the string up and write looks the
 * constant up. The two tables must stay inverse to each other for values to round-trip.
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

public final class DistributionType$TypeAdapter extends TypeAdapter<DistributionType> {
   /**
    * Keyed by the JSON string; for example "huawei_cn" gives HUAWEI_CHINA.
    */
   private static final HashMap<String, DistributionType> NAME_TO_CONSTANT = new HashMap<>(8);
   public static final TypeToken<DistributionType> TYPE_TOKEN = TypeToken.get(DistributionType.class);
   private static final HashMap<DistributionType, String> CONSTANT_TO_NAME = new HashMap<>(8);

   static {
      DistributionType google = DistributionType.GOOGLE;
      NAME_TO_CONSTANT.put("google", google);
      DistributionType oem = DistributionType.OEM;
      NAME_TO_CONSTANT.put("oem", oem);
      DistributionType samsung = DistributionType.SAMSUNG;
      NAME_TO_CONSTANT.put("samsung", samsung);
      DistributionType amazon = DistributionType.AMAZON;
      NAME_TO_CONSTANT.put("amazon", amazon);
      DistributionType china = DistributionType.CHINA;
      NAME_TO_CONSTANT.put("china", china);
      DistributionType huawei = DistributionType.HUAWEI;
      NAME_TO_CONSTANT.put("huawei", huawei);
      DistributionType huaweiChina = DistributionType.HUAWEI_CHINA;
      NAME_TO_CONSTANT.put("huawei_cn", huaweiChina);
      DistributionType other = DistributionType.OTHER;
      NAME_TO_CONSTANT.put("other", other);
      CONSTANT_TO_NAME.put(google, "google");
      CONSTANT_TO_NAME.put(oem, "oem");
      CONSTANT_TO_NAME.put(samsung, "samsung");
      CONSTANT_TO_NAME.put(amazon, "amazon");
      CONSTANT_TO_NAME.put(china, "china");
      CONSTANT_TO_NAME.put(huawei, "huawei");
      CONSTANT_TO_NAME.put(huaweiChina, "huawei_cn");
      CONSTANT_TO_NAME.put(other, "other");
   }

   /**
    * Holds no instance state; every lookup goes through the static tables.
    */
   public DistributionType$TypeAdapter(Gson gson) {
   }

   @Override
   public DistributionType read(JsonReader reader) throws IOException {
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // nextString also accepts a JSON number as text, and a string missing from the table,
         // such as "GOOGLE" in upper case, reads as null rather than throwing.
         return NAME_TO_CONSTANT.get(reader.nextString());
      }
   }

   @Override
   public void write(JsonWriter writer, DistributionType type) throws IOException {
      String name;
      if(type == null) {
         name = null;
      } else {
         name = CONSTANT_TO_NAME.get(type);
      }

      // A null constant, or one missing from CONSTANT_TO_NAME, writes JSON null through
      // writer.value(String).
      writer.value(name);
   }
}
