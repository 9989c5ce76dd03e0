/*
 * Converts AppConfig to and from JSON: a string-to-string map under keys and a nested
 * premium_configuration object. The constructor prepares both child adapters once. It fetches the
 * PremiumConfiguration adapter from Gson and builds the map adapter directly. read and write then
 * hand each field to its child adapter.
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
public final class AppConfig$TypeAdapter extends TypeAdapter<AppConfig> {
  
  public static final TypeToken<AppConfig> TYPE_TOKEN = TypeToken.get(AppConfig.class);

  private final TypeAdapter<PremiumConfiguration> premiumConfigurationAdapter;
  private final TypeAdapter<HashMap<String, String>> keysAdapter;
  private final Gson mGson;

  @SuppressWarnings("unused")
  public AppConfig$TypeAdapter(Gson gson) {
    mGson = gson;
    // Resolved through Gson by token, so the Gson instance must be able to supply a
    // PremiumConfiguration adapter when this adapter is built.
    premiumConfigurationAdapter = mGson.getAdapter(PremiumConfiguration$TypeAdapter.TYPE_TOKEN);
    // Built from two string adapters, one for keys and one for values, with an instantiator that
    // supplies the HashMap instances.
    keysAdapter =
        new KnownTypeAdapters.MapTypeAdapter<>(TypeAdapters.STRING, TypeAdapters.STRING, 
            new KnownTypeAdapters.HashMapInstantiator<>());
  }

  @Override
  @SuppressWarnings("all")
  public AppConfig read(JsonReader reader) throws IOException {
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
    AppConfig instance = new AppConfig();

    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "keys":
          // The nested value goes to the child adapter, which consumes it whole before the loop
          // reads the next name.
          instance.keys = keysAdapter.read(reader);
          break;
        case "premium_configuration":
          instance.premiumConfiguration = premiumConfigurationAdapter.read(reader);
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
      AppConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    // Each of the two fields is written only when non-null.
    if (instance.premiumConfiguration != null) {
      writer.name("premium_configuration");
      premiumConfigurationAdapter.write(writer, instance.premiumConfiguration);
    }

    if (instance.keys != null) {
      writer.name("keys");
      keysAdapter.write(writer, instance.keys);
    }

    writer.endObject();
  }
}
