/*
 * Streams HoustonConfig to and from JSON with Gson, matching the two keys by hand instead of by
 * reflection. read accepts null or an object and returns null for any other JSON value without
 * throwing. write emits only the non-null fields, so its output reads back into the same field
 * values.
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
public final class HoustonConfig$TypeAdapter extends TypeAdapter<HoustonConfig> {

  public static final TypeToken<HoustonConfig> TYPE_TOKEN = TypeToken.get(HoustonConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public HoustonConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public HoustonConfig read(JsonReader reader) throws IOException {
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    // For a string, number or array section, skipValue consumes the whole value, so the caller's
    // reader continues after it and the rest of the enclosing config still parses.
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    HoustonConfig instance = new HoustonConfig();
    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "ld_track_adjust_event_token":
          // Gson's STRING adapter turns JSON null into null and a number or boolean into its text.
          // For example, 12 becomes "12".
          instance.ldTrackAdjustEventToken = TypeAdapters.STRING.read(reader);
          break;
        case "subld_track_adjust_event_token":
          instance.subldTrackAdjustEventToken = TypeAdapters.STRING.read(reader);
          break;
        default:
          // Unknown keys are consumed and ignored, so extra keys in the section do not break
          // parsing.
          reader.skipValue();
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, HoustonConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // A null field is left out rather than written as JSON null. Reading the output back leaves
    // that field null either way.
    if (instance.ldTrackAdjustEventToken != null) {
      writer.name("ld_track_adjust_event_token");
      TypeAdapters.STRING.write(writer, instance.ldTrackAdjustEventToken);
    }
    if (instance.subldTrackAdjustEventToken != null) {
      writer.name("subld_track_adjust_event_token");
      TypeAdapters.STRING.write(writer, instance.subldTrackAdjustEventToken);
    }
    writer.endObject();
  }
}
