/*
 * Reads and writes AdvertiserConfig by hand with Gson's streaming API, using the same key as the
 * field's SerializedName. read gives null for a JSON null or any non-object value and skips keys
 * it does not know. write leaves out a null url, so such a config is written as {} and reads back
 * with a null url.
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
public final class AdvertiserConfig$TypeAdapter extends TypeAdapter<AdvertiserConfig> {

  public static final TypeToken<AdvertiserConfig> TYPE_TOKEN = TypeToken.get(AdvertiserConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public AdvertiserConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public AdvertiserConfig read(JsonReader reader) throws IOException {
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    // skipValue consumes the whole value and leaves the reader at the next token, so the enclosing
    // parse can go on.
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    AdvertiserConfig instance = new AdvertiserConfig();
    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "advertiser_settings_url":
          instance.advertiserSettingsUrl = TypeAdapters.STRING.read(reader);
          break;
        default:
          // Unknown keys are skipped whole, nested objects included, so extra settings do not stop
          // the read.
          reader.skipValue();
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, AdvertiserConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    if (instance.advertiserSettingsUrl != null) {
      writer.name("advertiser_settings_url");
      TypeAdapters.STRING.write(writer, instance.advertiserSettingsUrl);
    }
    writer.endObject();
  }
}
