/*
 * Converts DistributionConfig<T> to and from a JSON object holding a "distribution_type" string
 * and a "configs" array of T. The element type arrives as the first entry of the types varargs,
 * which StagFactory supplies. The constructor turns that type into an ArrayList<T> adapter
 * obtained from Gson, and the distribution type uses the adapter Gson gives for DistributionType.
 * Null and non-object input read as null, and writing omits null fields.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class DistributionConfig$TypeAdapter<T extends ValidConfig> extends TypeAdapter<DistributionConfig<T>> {
   private final TypeAdapter<ArrayList<T>> configsAdapter;
   private final Gson gson;
   private final TypeAdapter<DistributionType> distributionTypeAdapter;

   /**
    * types must hold at least one entry; only types[0] is used, and an empty array throws
    * ArrayIndexOutOfBoundsException.
    */
   public DistributionConfig$TypeAdapter(Gson gson, Type... types) {
      this.gson = gson;
      TypeToken listType = TypeToken.getParameterized(ArrayList.class, TypeToken.get(types[0]).getType());
      this.distributionTypeAdapter = gson.getAdapter(DistributionType$TypeAdapter.TYPE_TOKEN);
      this.configsAdapter = gson.<ArrayList<T>>getAdapter(listType);
   }

   @Override
   public DistributionConfig<T> read(JsonReader reader) throws IOException {
      JsonToken token = reader.peek();
      if(JsonToken.NULL == token) {
         reader.nextNull();
         return null;
      } else if(JsonToken.BEGIN_OBJECT != token) {
         reader.skipValue();
         return null;
      } else {
         reader.beginObject();
         // The raw type is used because T is only known at runtime; the list that configsAdapter
         // returns still holds T values.
         DistributionConfig config = new DistributionConfig();

         while(reader.hasNext()) {
            String name = reader.nextName();
            switch(name) {
            case "distribution_type":
               config.distributionType = this.distributionTypeAdapter.read(reader);
               break;
            case "configs":
               config.configs = this.configsAdapter.read(reader);
               break;
            // Unknown keys are skipped, and a key that appears twice overwrites the value read
            // earlier.
            default:
               reader.skipValue();
            }
         }

         reader.endObject();
         return config;
      }
   }

   @Override
   public void write(JsonWriter writer, DistributionConfig<T> config) throws IOException {
      if(config == null) {
         writer.nullValue();
      } else {
         writer.beginObject();
         if(config.distributionType != null) {
            writer.name("distribution_type");
            this.distributionTypeAdapter.write(writer, config.distributionType);
         }

         if(config.configs != null) {
            writer.name("configs");
            this.configsAdapter.write(writer, config.configs);
         }

         writer.endObject();
      }
   }
}
