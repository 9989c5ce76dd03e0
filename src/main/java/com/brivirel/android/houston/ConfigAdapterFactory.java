/*
 * Wraps the adapter Gson would normally use for the one class that getConfigClass returns, so that
 * subclasses can inspect or edit the JSON tree around each conversion. create returns null for
 * every other type, and Gson then asks its next factory. For the matching type, createAdapter
 * routes both reading and writing through a JsonElement tree. This lets afterRead and beforeWrite
 * see the object and its tree together.
 */
package com.brivirel.android.houston;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Base abstract adapter factory that adds ability to intercept type conversions
 */
public abstract class ConfigAdapterFactory<Config> implements TypeAdapterFactory {

    private TypeAdapter<Config> createAdapter(Gson gson, TypeToken<Config> type) {
        // getDelegateAdapter skips this factory and returns the adapter the rest of Gson would
        // pick, so the wrapper below never calls back into itself.
        final TypeAdapter<Config> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> jsonElement = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<Config>() {
            @Override
            public void write(JsonWriter out, Config value) throws IOException {
                // The value becomes a tree first so that beforeWrite can change it; whatever the
                // hook leaves in the tree is what gets written.
                JsonElement tree = delegate.toJsonTree(value);
                beforeWrite(value, tree);
                jsonElement.write(out, tree);
            }


            @Override
            public Config read(JsonReader in) throws IOException {
                // Reading through a tree lets afterRead see the raw JSON, including fields the
                // delegate ignored; by then the object is built, so changing the tree there no
                // longer affects it.
                JsonElement tree = jsonElement.read(in);
                Config config = delegate.fromJsonTree(tree);
                afterRead(config, tree);
                return config;
            }
        };
    }

    protected void afterRead(Config value, JsonElement tree) {

    }

    protected void beforeWrite(Config value, JsonElement tree) {

    }

    /**
     * @return {@link Class} instance of generic type of this factory.
     */
    public abstract Class getConfigClass();

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> result = null;
        // The raw class must match exactly: subclasses and generic variants of other classes get
        // null, which tells Gson to ask the next factory.
        if (type.getRawType() == getConfigClass()) {
            result = (TypeAdapter<T>) createAdapter(gson, (TypeToken<Config>) type);
        }
        return result;
    }
}
