/*
 * Builds a Gson instance that turns LoginData into a flat JSON object of login request fields.
 * PROVIDER is made once when the class loads, and createGson builds a new Gson on every call. In
 * that Gson, LoginData goes through LoginDataTypeAdapter, which always writes the grant type and
 * both client credentials. It then adds either the username with an encoded password or a service
 * name with a token.
 */
package com.cynolor.subscriptionkit.login;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.cynolor.foundationkit.security.PasswordEncoder;

import java.lang.reflect.Type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginDataParser {
    public static final GsonProvider PROVIDER;

    public static final class GsonProvider {
        private GsonProvider() {
        }

        public GsonProvider(DefaultConstructorMarker marker) {
            this();
        }

        public final Gson createGson() {
            // Only fields marked with Expose are written for other types, while LoginData is
            // written wholly by the adapter below. Lenient mode affects parsing only.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(LoginData.class, new LoginDataTypeAdapter()).setLenient().create();
            Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n          \u2026                .create()");
            return gson;
        }
    }

    public static final class LoginDataTypeAdapter implements JsonSerializer<LoginData> {

        /**
         * Maps each field to its JSON key, for example userName to "username".
         */
        public enum ParamKey {
            grantType("grant_type"),
            clientId("client_id"),
            clientSecret("client_secret"),
            userName("username"),
            password("password"),
            serviceName("service"),
            token("token");
            
            private final String value;

            ParamKey(String str) {
                this.value = str;
            }

            public final String getValue() {
                return this.value;
            }
        }

        /**
         * The type and context arguments are passed on but never read.
         */
        public JsonElement serialize(LoginData loginData, Type type, JsonSerializationContext jsonSerializationContext) {
            return serializeLoginData(loginData, type, jsonSerializationContext);
        }

        public JsonElement serializeLoginData(LoginData loginData, Type type, JsonSerializationContext jsonSerializationContext) {
            // A null input becomes JSON null, not an empty object.
            if (loginData == null) {
                JsonNull jsonNull = JsonNull.INSTANCE;
                Intrinsics.checkExpressionValueIsNotNull(jsonNull, "JsonNull.INSTANCE");
                return jsonNull;
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(ParamKey.grantType.getValue(), loginData.getGrant_type());
            jsonObject.addProperty(ParamKey.clientId.getValue(), loginData.getClientCredentials().getId());
            jsonObject.addProperty(ParamKey.clientSecret.getValue(), loginData.getClientCredentials().getSecret());
            // Username and password win when both pairs are complete. If neither pair is complete,
            // only the three client keys are written: a username with no password and no token
            // gives grant_type, client_id and client_secret.
            String password = loginData.getPassword();
            // Either username/password credentials or a third-party service token are sent
            if (loginData.getUserName() != null && password != null) {
                jsonObject.addProperty(ParamKey.userName.getValue(), loginData.getUserName());
                // The password is written only in encoded form.
                jsonObject.addProperty(ParamKey.password.getValue(), PasswordEncoder.Companion.encode(password));
            } else if (loginData.getService() != null && loginData.getToken() != null) {
                jsonObject.addProperty(ParamKey.serviceName.getValue(), loginData.getService());
                jsonObject.addProperty(ParamKey.token.getValue(), loginData.getToken());
            }
            return jsonObject;
        }
    }

    static {
        // This single shared provider is exposed as PROVIDER. The null marker only selects the
        // public constructor, which delegates to the private one.
        GsonProvider gsonProvider = new GsonProvider(null);
        PROVIDER = gsonProvider;
    }
}
