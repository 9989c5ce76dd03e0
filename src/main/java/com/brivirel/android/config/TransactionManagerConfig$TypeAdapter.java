/*
 * Converts TransactionManagerConfig to and from a JSON object with snake_case keys using Gson's
 * streaming reader and writer. read builds a new config and fills each recognised key in whatever
 * order the keys arrive. write emits the object field by field. Both directions use the same six
 * key names, so a written config reads back with the same values.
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
import java.util.List;

public final class TransactionManagerConfig$TypeAdapter extends TypeAdapter<TransactionManagerConfig> {
    public static final TypeToken<TransactionManagerConfig> TYPE_TOKEN = TypeToken.get(TransactionManagerConfig.class);
    private final TypeAdapter<List<String>> listTypeAdapter;
    private final Gson mGson;

    public TransactionManagerConfig$TypeAdapter(Gson gson) {
        this.mGson = gson;
        // Built once per adapter and reused for trackable_processors in both read and write; each
        // array element goes through Gson's STRING adapter into a list made by ListInstantiator.
        this.listTypeAdapter = new KnownTypeAdapters.ListTypeAdapter<>(TypeAdapters.STRING, new KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public TransactionManagerConfig read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader.peek();
        // A JSON null is consumed and gives a null config; any other non-object value, such as a
        // string or an array, is skipped whole and also gives null instead of throwing.
        if (JsonToken.NULL == peek) {
            jsonReader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != peek) {
            jsonReader.skipValue();
            return null;
        } else {
            jsonReader.beginObject();
            // Fields start at their Java defaults (null strings, null list, false), so a key
            // missing from the JSON leaves that default in place.
            TransactionManagerConfig transactionManagerConfig = new TransactionManagerConfig();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // Keys match exactly and case-sensitively; if a key appears twice, the later value
                // overwrites the earlier one.
                switch (nextName) {
                    case "server_url":
                        transactionManagerConfig.serverUrl = TypeAdapters.STRING.read(jsonReader);
                        continue;
                    case "api_key":
                        transactionManagerConfig.apiKey = TypeAdapters.STRING.read(jsonReader);
                        continue;
                    case "need_update_status":
                        // The field's current value, false on this fresh object, is passed in
                        // alongside the reader.
                        transactionManagerConfig.needUpdateStatus = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(jsonReader, transactionManagerConfig.needUpdateStatus);
                        continue;
                    case "api_secret_key":
                        transactionManagerConfig.apiSecretKey = TypeAdapters.STRING.read(jsonReader);
                        continue;
                    case "trackable_processors":
                        transactionManagerConfig.trackableProcessors = this.listTypeAdapter.read(jsonReader);
                        continue;
                    case "adjust_purchase_attribution_token":
                        transactionManagerConfig.adjustPurchaseAttributionToken = TypeAdapters.STRING.read(jsonReader);
                        continue;
                    default:
                        // Skipping the value of an unknown key keeps the reader at the next name,
                        // so extra server keys are ignored. For example,
                        // {"server_url":"x","extra":1} yields serverUrl "x" and leaves every other
                        // field at its default.
                        jsonReader.skipValue();
                        continue;
                }
            }
            jsonReader.endObject();
            return transactionManagerConfig;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, TransactionManagerConfig transactionManagerConfig) throws IOException {
        if (transactionManagerConfig == null) {
            // A null config is written as JSON null, which read turns back into null.
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // String and list fields that are null are left out entirely, and reading them back
        // restores null, so omission round-trips.
        if (transactionManagerConfig.apiSecretKey != null) {
            jsonWriter.name("api_secret_key");
            TypeAdapters.STRING.write(jsonWriter, transactionManagerConfig.apiSecretKey);
        }
        if (transactionManagerConfig.apiKey != null) {
            jsonWriter.name("api_key");
            TypeAdapters.STRING.write(jsonWriter, transactionManagerConfig.apiKey);
        }
        if (transactionManagerConfig.serverUrl != null) {
            jsonWriter.name("server_url");
            TypeAdapters.STRING.write(jsonWriter, transactionManagerConfig.serverUrl);
        }
        // The boolean has no null state, so it is written every time. A config with only apiKey
        // set becomes {"api_key":…,"need_update_status":false}.
        jsonWriter.name("need_update_status");
        jsonWriter.value(transactionManagerConfig.needUpdateStatus);
        if (transactionManagerConfig.adjustPurchaseAttributionToken != null) {
            jsonWriter.name("adjust_purchase_attribution_token");
            TypeAdapters.STRING.write(jsonWriter, transactionManagerConfig.adjustPurchaseAttributionToken);
        }
        if (transactionManagerConfig.trackableProcessors != null) {
            jsonWriter.name("trackable_processors");
            this.listTypeAdapter.write(jsonWriter, transactionManagerConfig.trackableProcessors);
        }
        jsonWriter.endObject();
    }
}
