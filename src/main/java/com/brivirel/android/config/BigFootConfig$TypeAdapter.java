/*
 * Converts BigFootConfig to and from JSON, covering a submit URL, an app SKU, batch settings, two
 * flags and a string-to-string parameter map. read fills a new instance key by key, and write
 * emits only the fields that are non-null. Every number and flag field is boxed. A key absent from
 * the input therefore stays null and is left out again on output, which keeps unset apart from 0
 * or false.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class BigFootConfig$TypeAdapter extends TypeAdapter<BigFootConfig> {
  
  public static final TypeToken<BigFootConfig> TYPE_TOKEN = TypeToken.get(BigFootConfig.class);

  private final TypeAdapter<HashMap<String, String>> parametersAdapter;
  private final Gson mGson;

  @SuppressWarnings("unused")
  public BigFootConfig$TypeAdapter(Gson gson) {
    mGson = gson;
    // Map adapter for parameters, built once in the constructor from string key and value adapters
    // with a HashMap instantiator.
    parametersAdapter =
        new KnownTypeAdapters.MapTypeAdapter<>(TypeAdapters.STRING, TypeAdapters.STRING, 
            new KnownTypeAdapters.HashMapInstantiator<>());
  }

  @Override
  @SuppressWarnings("all")
  public BigFootConfig read(JsonReader reader) throws IOException {
    // JSON null gives null; a non-object value is skipped whole and also gives null.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }

    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }

    reader.beginObject();
    BigFootConfig instance = new BigFootConfig();

    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "submit_url":
          instance.submitUrl = TypeAdapters.STRING.read(reader);
          break;
        case "app_sku":
          instance.appSku = TypeAdapters.STRING.read(reader);
          break;
        case "events_batch_sending_interval":
          instance.eventsBatchSendingInterval = 
              (Long) KnownTypeAdapters.LONG.read(reader);
          break;
        case "mute":
          // TypeAdapters.BOOLEAN also accepts a quoted string such as "true" and reads it with
          // Boolean.parseBoolean.
          instance.mute = TypeAdapters.BOOLEAN.read(reader);
          break;
        case "send_payload_without_events":
          instance.sendPayloadWithoutEvents = TypeAdapters.BOOLEAN.read(reader);
          break;
        case "events_batch_size":
          instance.eventsBatchSize = 
              (Integer) KnownTypeAdapters.INTEGER.read(reader);
          break;
        case "events_batch_max_size":
          instance.eventsBatchMaxSize = 
              (Integer) KnownTypeAdapters.INTEGER.read(reader);
          break;
        case "parameters":
          // The child adapter reads the whole parameter map in one call, consuming the entire
          // nested value.
          instance.parameters = parametersAdapter.read(reader);
          break;
        default:
          // Unknown keys are skipped.
          reader.skipValue();
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, 
      BigFootConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    if (instance.submitUrl != null) {
      writer.name("submit_url");
      TypeAdapters.STRING.write(writer, instance.submitUrl);
    }

    if (instance.appSku != null) {
      writer.name("app_sku");
      TypeAdapters.STRING.write(writer, instance.appSku);
    }


    // Each boxed field is written only when non-null. A false mute or a zero batch size is still
    // written, while an unset one is left out.
    if (instance.eventsBatchSendingInterval != null) {
      writer.name("events_batch_sending_interval");
      KnownTypeAdapters.LONG.write(writer, instance.eventsBatchSendingInterval);
    }

    if (instance.mute != null) {
      writer.name("mute");
      TypeAdapters.BOOLEAN.write(writer, instance.mute);
    }

    if (instance.sendPayloadWithoutEvents != null) {
      writer.name("send_payload_without_events");
      TypeAdapters.BOOLEAN.write(writer, instance.sendPayloadWithoutEvents);
    }

    if (instance.eventsBatchSize != null) {
      writer.name("events_batch_size");
      KnownTypeAdapters.INTEGER.write(writer, instance.eventsBatchSize);
    }


    if (instance.eventsBatchMaxSize != null) {
      writer.name("events_batch_max_size");
      KnownTypeAdapters.INTEGER.write(writer, instance.eventsBatchMaxSize);
    }


    if (instance.parameters != null) {
      writer.name("parameters");
      parametersAdapter.write(writer, instance.parameters);
    }

    writer.endObject();
  }
}
