/*
 * Converts Am4Config to and from JSON with a key-by-key switch. read fills a new instance from one
 * JSON object, and write emits only the fields that are non-null, so a value absent on input stays
 * absent on output. write puts the fields in a different order from read. That does not matter,
 * because read dispatches on each key name.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class Am4Config$TypeAdapter extends TypeAdapter<Am4Config> {
  
  public static final TypeToken<Am4Config> TYPE_TOKEN = TypeToken.get(Am4Config.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public Am4Config$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public Am4Config read(JsonReader reader) throws IOException {
    // JSON null yields null; a non-object value is skipped, so the reader ends up past it, and it
    // also yields null.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }

    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }

    reader.beginObject();
    Am4Config instance = new Am4Config();

    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "server_url":
          instance.serverUrl = TypeAdapters.STRING.read(reader);
          break;
        case "secret_key":
          instance.secretKey = TypeAdapters.STRING.read(reader);
          break;
        case "api_key":
          instance.apiKey = TypeAdapters.STRING.read(reader);
          break;
        case "fallback_config":
          // The nested object is kept as a raw JsonObject tree, and its contents are not checked
          // here.
          instance.fallbackConfig = 
              (JsonObject) KnownTypeAdapters.JSON_OBJECT.read(reader);
          break;
        case "config_url":
          instance.configUrl = TypeAdapters.STRING.read(reader);
          break;
        case "events_batch_sending_interval":
          // Read into a boxed Long, so an absent key leaves null, which is distinct from an
          // explicit 0.
          instance.eventsBatchSendingInterval = 
              (Long) KnownTypeAdapters.LONG.read(reader);
          break;
        // Unknown keys are skipped, so extra fields in the input do not break parsing.
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, 
      Am4Config instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    // Each field is written only when set, so the object never contains an explicit JSON null.
    if (instance.apiKey != null) {
      writer.name("api_key");
      TypeAdapters.STRING.write(writer, instance.apiKey);
    }

    if (instance.serverUrl != null) {
      writer.name("server_url");
      TypeAdapters.STRING.write(writer, instance.serverUrl);
    }


    if (instance.configUrl != null) {
      writer.name("config_url");
      TypeAdapters.STRING.write(writer, instance.configUrl);
    }

    if (instance.secretKey != null) {
      writer.name("secret_key");
      TypeAdapters.STRING.write(writer, instance.secretKey);
    }

    if (instance.fallbackConfig != null) {
      writer.name("fallback_config");
      KnownTypeAdapters.JSON_OBJECT.write(writer, instance.fallbackConfig);
    }


    if (instance.eventsBatchSendingInterval != null) {
      writer.name("events_batch_sending_interval");
      KnownTypeAdapters.LONG.write(writer, instance.eventsBatchSendingInterval);
    }

    writer.endObject();
  }
}
