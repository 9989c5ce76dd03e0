/*
 * Reads and writes a ConfigHolder as a JSON object with two optional arrays, "app" and
 * "platforms", without reflection. The constructor asks the supplied Gson for element adapters of
 * DistributionConfig parameterized with AppConfig and with Config, then wraps each in a list
 * adapter that builds ArrayList instances. read and write hand each array to these list adapters.
 * JSON null maps to a null holder and back, and a non-object value is skipped and read as null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.ArrayList;

public final class ConfigHolder$TypeAdapter extends TypeAdapter<ConfigHolder> {
   public static final TypeToken<ConfigHolder> TYPE_TOKEN = TypeToken.get(ConfigHolder.class);
   private final TypeAdapter<ArrayList<DistributionConfig<AppConfig>>> appConfigsAdapter;
   private final TypeAdapter<DistributionConfig<AppConfig>> appConfigAdapter;
   private final Gson gson;
   private final TypeAdapter<ArrayList<DistributionConfig<Config>>> platformConfigsAdapter;
   private final TypeAdapter<DistributionConfig<Config>> platformConfigAdapter;

   public ConfigHolder$TypeAdapter(Gson gson) {
      this.gson = gson;
      // Parameterized tokens let Gson reach the DistributionConfig adapter with the element type
      // known, so each entry's configs list is parsed as AppConfig or Config rather than as a raw
      // type.
      TypeToken appConfigType = TypeToken.getParameterized(DistributionConfig.class, AppConfig.class);
      TypeToken platformConfigType = TypeToken.getParameterized(DistributionConfig.class, Config.class);
      this.appConfigAdapter = gson.getAdapter(appConfigType);
      // The list adapter reads each array element with appConfigAdapter and collects the results
      // into a new ArrayList.
      this.appConfigsAdapter = new KnownTypeAdapters.ListTypeAdapter<>(this.appConfigAdapter, new KnownTypeAdapters.ArrayListInstantiator<>());
      this.platformConfigAdapter = gson.getAdapter(platformConfigType);
      this.platformConfigsAdapter = new KnownTypeAdapters.ListTypeAdapter<>(this.platformConfigAdapter, new KnownTypeAdapters.ArrayListInstantiator<>());
   }

   @Override
   public ConfigHolder read(JsonReader reader) throws IOException {
      JsonToken token = reader.peek();
      if(JsonToken.NULL == token) {
         reader.nextNull();
         return null;
      } else if(JsonToken.BEGIN_OBJECT != token) {
         // A non-object value, such as an array or a string, is consumed so the reader moves past
         // it, and null is returned instead of failing.
         reader.skipValue();
         return null;
      } else {
         reader.beginObject();
         ConfigHolder holder = new ConfigHolder();

         while(reader.hasNext()) {
            String name = reader.nextName();
            switch(name) {
            case "platforms":
               holder.platformDistributionConfigs = this.platformConfigsAdapter.read(reader);
               break;
            case "app":
               holder.appConfigs = this.appConfigsAdapter.read(reader);
               break;
            // Unknown keys are skipped, so extra fields in the JSON do not break parsing; a key
            // that appears twice overwrites the list read earlier.
            default:
               reader.skipValue();
            }
         }

         reader.endObject();
         return holder;
      }
   }

   @Override
   public void write(JsonWriter writer, ConfigHolder holder) throws IOException {
      if(holder == null) {
         writer.nullValue();
      } else {
         writer.beginObject();
         // Null fields are left out rather than written as JSON null, so a holder with both lists
         // null writes {}.
         if(holder.appConfigs != null) {
            writer.name("app");
            this.appConfigsAdapter.write(writer, holder.appConfigs);
         }

         if(holder.platformDistributionConfigs != null) {
            writer.name("platforms");
            this.platformConfigsAdapter.write(writer, holder.platformDistributionConfigs);
         }

         writer.endObject();
      }
   }
}
