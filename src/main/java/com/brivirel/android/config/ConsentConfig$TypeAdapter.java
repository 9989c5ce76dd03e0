/*
 * Converts a ConsentConfig to and from a JSON object with optional string fields "app_id" and
 * "app_url". Reading builds a new ConsentConfig and assigns its fields directly as their keys
 * arrive, and writing emits only the fields that are not null. JSON null reads as null, and any
 * other non-object value is skipped and also read as null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ConsentConfig$TypeAdapter extends TypeAdapter<ConsentConfig> {
   public static final TypeToken<ConsentConfig> TYPE_TOKEN = TypeToken.get(ConsentConfig.class);
   private final Gson gson;

   public ConsentConfig$TypeAdapter(Gson gson) {
      this.gson = gson;
   }

   @Override
   public ConsentConfig read(JsonReader reader) throws IOException {
      JsonToken token = reader.peek();
      if(JsonToken.NULL == token) {
         reader.nextNull();
         return null;
      } else if(JsonToken.BEGIN_OBJECT != token) {
         reader.skipValue();
         return null;
      } else {
         reader.beginObject();
         ConsentConfig config = new ConsentConfig();

         while(reader.hasNext()) {
            String name = reader.nextName();
            switch(name) {
            case "app_id":
               // TypeAdapters.STRING reads JSON null as null and returns booleans and numbers as
               // their text, so "app_id": 42 gives "42".
               config.appId = TypeAdapters.STRING.read(reader);
               break;
            case "app_url":
               config.appUrl = TypeAdapters.STRING.read(reader);
               break;
            // Unrecognised keys are skipped so the object can carry extra data without breaking
            // the read.
            default:
               reader.skipValue();
            }
         }

         reader.endObject();
         return config;
      }
   }

   @Override
   public void write(JsonWriter writer, ConsentConfig config) throws IOException {
      if(config == null) {
         writer.nullValue();
      } else {
         writer.beginObject();
         // Absent values produce no key at all, so a config with only appId set writes a single
         // "app_id" entry.
         if(config.appId != null) {
            writer.name("app_id");
            TypeAdapters.STRING.write(writer, config.appId);
         }

         if(config.appUrl != null) {
            writer.name("app_url");
            TypeAdapters.STRING.write(writer, config.appUrl);
         }

         writer.endObject();
      }
   }
}
