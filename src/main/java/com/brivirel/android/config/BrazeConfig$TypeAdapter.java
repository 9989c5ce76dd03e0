/*
 * Streams BrazeConfig to and from JSON. read walks the object key by key and fills the four fields
 * it knows, and write emits the non-null ones in a fixed order. A JSON null or non-object value
 * gives null, and unknown keys are skipped. If a key appears twice the later value wins, because
 * each read assigns the field again.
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

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class BrazeConfig$TypeAdapter extends TypeAdapter<BrazeConfig> {

  public static final TypeToken<BrazeConfig> TYPE_TOKEN = TypeToken.get(BrazeConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public BrazeConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public BrazeConfig read(JsonReader reader) throws IOException {
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    // An array or primitive is consumed whole rather than half read, so the caller's reader stays
    // in step.
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    BrazeConfig instance = new BrazeConfig();
    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "api_key_debug":
          instance.apiKeyDebug = TypeAdapters.STRING.read(reader);
          break;
        case "api_key_prod":
          instance.apiKeyProd = TypeAdapters.STRING.read(reader);
          break;
        case "fcm_sender_id":
          instance.fcmSenderId = TypeAdapters.STRING.read(reader);
          break;
        case "endpoint":
          // A JSON null here reads as a null endpoint, which getEndpoint is marked to return.
          instance.endpoint = TypeAdapters.STRING.read(reader);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, BrazeConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }
    // Output order is fixed by the checks below, not by the order in which keys were read.
    writer.beginObject();
    if (instance.apiKeyDebug != null) {
      writer.name("api_key_debug");
      TypeAdapters.STRING.write(writer, instance.apiKeyDebug);
    }
    if (instance.apiKeyProd != null) {
      writer.name("api_key_prod");
      TypeAdapters.STRING.write(writer, instance.apiKeyProd);
    }
    if (instance.fcmSenderId != null) {
      writer.name("fcm_sender_id");
      TypeAdapters.STRING.write(writer, instance.fcmSenderId);
    }
    // A config without an endpoint writes only the other keys and reads back with a null endpoint.
    if (instance.endpoint != null) {
      writer.name("endpoint");
      TypeAdapters.STRING.write(writer, instance.endpoint);
    }
    writer.endObject();
  }
}
