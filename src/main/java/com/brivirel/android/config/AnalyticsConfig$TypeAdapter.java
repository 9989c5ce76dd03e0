/*
 * Converts AnalyticsConfig to and from JSON, mapping adjust_event_token and
 * adjust_app_launch_token onto its two string fields. read builds a new instance from one object.
 * write mirrors it, writing each token only when it is non-null.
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
public final class AnalyticsConfig$TypeAdapter extends TypeAdapter<AnalyticsConfig> {
  
  public static final TypeToken<AnalyticsConfig> TYPE_TOKEN = TypeToken.get(AnalyticsConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public AnalyticsConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public AnalyticsConfig read(JsonReader reader) throws IOException {
    // JSON null gives null; a non-object value is skipped and also gives null.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }

    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }

    reader.beginObject();
    // Both fields start null, and only matching keys change them.
    AnalyticsConfig instance = new AnalyticsConfig();

    while (reader.hasNext()) {
      final String _name = reader.nextName();
      // A key missing from the input leaves its field null; read does not check that both tokens
      // arrived.
      switch (_name) {
        case "adjust_event_token":
          instance.adjustEventToken = TypeAdapters.STRING.read(reader);
          break;
        case "adjust_app_launch_token":
          instance.adjustAppLaunchToken = TypeAdapters.STRING.read(reader);
          break;
        // Other keys are skipped.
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
      AnalyticsConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    // Null tokens are left out rather than written as JSON null.
    if (instance.adjustEventToken != null) {
      writer.name("adjust_event_token");
      TypeAdapters.STRING.write(writer, instance.adjustEventToken);
    }

    if (instance.adjustAppLaunchToken != null) {
      writer.name("adjust_app_launch_token");
      TypeAdapters.STRING.write(writer, instance.adjustAppLaunchToken);
    }

    writer.endObject();
  }
}
