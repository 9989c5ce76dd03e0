/*
 * Converts AdjustConfig to and from JSON by matching each key to a field in a switch. read streams
 * one JSON object into a fresh instance, and write emits it back under the same keys. Neither
 * method keeps state between calls, so one adapter can serve many documents. It sets the
 * package-private fields directly, which works because it sits in the same package as
 * AdjustConfig.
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

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class AdjustConfig$TypeAdapter extends TypeAdapter<AdjustConfig> {
  
  // Static token that lets other adapters fetch this one through Gson.getAdapter, as
  // AppConfig$TypeAdapter does for PremiumConfiguration.
  public static final TypeToken<AdjustConfig> TYPE_TOKEN = TypeToken.get(AdjustConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public AdjustConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public AdjustConfig read(JsonReader reader) throws IOException {
    // A JSON null is consumed and yields null. Any other non-object value, such as a string or
    // array, is skipped whole so the reader stays in step for the caller, and it also yields null.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }

    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }

    reader.beginObject();
    AdjustConfig instance = new AdjustConfig();

    while (reader.hasNext()) {
      final String _name = reader.nextName();
      // Keys may arrive in any order. Unknown keys fall to default and are skipped, and a repeated
      // key overwrites the earlier value.
      switch (_name) {
        case "adjust_app_token":
          instance.adjustAppToken = TypeAdapters.STRING.read(reader);
          break;
        case "adjust_app_secret_id":
          // The field's current value, which is zero on a fresh instance, is passed as the second
          // argument of the primitive long reader.
          instance.adjustAppSecretId = 
              KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, instance.adjustAppSecretId);
          break;
        case "adjust_app_info1":
          instance.adjustAppInfo1 = 
              KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo1);
          break;
        case "adjust_app_info2":
          instance.adjustAppInfo2 = 
              KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo2);
          break;
        case "adjust_app_info3":
          instance.adjustAppInfo3 = 
              KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo3);
          break;
        case "adjust_app_info4":
          instance.adjustAppInfo4 = 
              KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo4);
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
  public void write(JsonWriter writer, 
      AdjustConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    if (instance.adjustAppToken != null) {
      writer.name("adjust_app_token");
      TypeAdapters.STRING.write(writer, instance.adjustAppToken);
    }

    // The long fields have no null state, so they are always written, zeros included; only the
    // token is left out when it is null.
    writer.name("adjust_app_secret_id");
    writer.value(instance.adjustAppSecretId);
    writer.name("adjust_app_info1");
    writer.value(instance.adjustAppInfo1);
    writer.name("adjust_app_info2");
    writer.value(instance.adjustAppInfo2);
    writer.name("adjust_app_info3");
    writer.value(instance.adjustAppInfo3);
    writer.name("adjust_app_info4");
    writer.value(instance.adjustAppInfo4);
    writer.endObject();
  }
}
