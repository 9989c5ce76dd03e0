/*
 * Streams the field-less WebConfig with Gson. read returns an empty instance for any JSON object
 * and null for null or any other value. write emits an empty object for any instance.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class WebConfig$TypeAdapter extends TypeAdapter<WebConfig> {

  public static final TypeToken<WebConfig> TYPE_TOKEN = TypeToken.get(WebConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public WebConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public WebConfig read(JsonReader reader) throws IOException {
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    // A non-object value such as "x" or [1] is skipped whole, so the surrounding parse goes on.
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    WebConfig instance = new WebConfig();
    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        // With no fields to match, every key's value is consumed and dropped. For example, {"a":1}
        // still gives an empty instance.
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, WebConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }
    // Only null versus present survives a round trip, since nothing inside the object is kept.
    writer.beginObject();
    writer.endObject();
  }
}
