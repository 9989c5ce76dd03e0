/*
 * Converts AmplitudeConfig to and from JSON, mapping api_key_prod and api_key_dev onto the two key
 * fields. read returns a new instance holding whichever of the two keys are present. write emits
 * only the non-null keys, dev before prod.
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
public final class AmplitudeConfig$TypeAdapter extends TypeAdapter<AmplitudeConfig> {
  
  public static final TypeToken<AmplitudeConfig> TYPE_TOKEN = TypeToken.get(AmplitudeConfig.class);

  private final Gson mGson;

  @SuppressWarnings("unused")
  public AmplitudeConfig$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings("all")
  public AmplitudeConfig read(JsonReader reader) throws IOException {
    // JSON null gives null; any value that is not an object is skipped whole and also gives null.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }

    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }

    reader.beginObject();
    AmplitudeConfig instance = new AmplitudeConfig();

    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "api_key_prod":
          // A JSON null for this key is read as a null String.
          instance.amplitudeApiKeyProd = TypeAdapters.STRING.read(reader);
          break;
        case "api_key_dev":
          instance.amplitudeApiKeyDev = TypeAdapters.STRING.read(reader);
          break;
        // Any other key is skipped and leaves the fields untouched.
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
      AmplitudeConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    // A key is written only when set, so an instance with neither key becomes an empty object {}.
    if (instance.amplitudeApiKeyDev != null) {
      writer.name("api_key_dev");
      TypeAdapters.STRING.write(writer, instance.amplitudeApiKeyDev);
    }

    if (instance.amplitudeApiKeyProd != null) {
      writer.name("api_key_prod");
      TypeAdapters.STRING.write(writer, instance.amplitudeApiKeyProd);
    }

    writer.endObject();
  }
}
