/*
 * Binds the app's backend networking into Dagger: host strings under named qualifiers, one shared
 * Retrofit, and the Retrofit service interfaces created from it. The shared Retrofit runs over a
 * client derived from the base OkHttp client with HeaderInterceptor added. As a result, the
 * tracking, subscription, account and authentication services send the app identifiers and, when
 * one exists, a bearer token. AccountSetupApi instead gets a separate Retrofit over the client
 * named BaseOkHttpClient. Every provider sits on the nested Companion module and is reached
 * through the static Companion field.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.appkit.tracking.backendtrackingapi.TrackingApi;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.http.AuthenticationStore;
import com.cynolor.foundationkit.http.RetryCallAdapterFactory;
import com.cynolor.subscriptionkit.purchase.api.SubscriptionsApi;
import com.cynolor.subscriptionkit.user.api.AccountApi;
import com.cynolor.subscriptionkit.user.api.AccountSetupApi;
import com.cynolor.subscriptionkit.user.api.AuthenticationApi;
import com.cynolor.foundationkit.AppIdentifiers;

import java.io.IOException;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;

@Module
public abstract class AppModule {
    /**
     * The constructor is private, so this is the only instance; the per-binding factories call its
     * provider methods through it.
     */
    public static final Companion Companion = new Companion();

    @Module
    public static final class Companion {

        private Companion() {}

        /**
         * Each named host string in this module returns the same literal, which is also the base
         * URL of both Retrofits. Only the qualifier names keep these bindings apart, so changing
         * one host means editing its own method.
         */
        @Provides
        @Named("ProConversionApiClientHostUrlName")
        public final String proConversionApiHostUrl() {
            return "https://ssl-api.service.example";
        }

        @Provides
        @Singleton
        public final TrackingApi provideTrackingApi(Retrofit retrofit) {
            return retrofit.create(TrackingApi.class);
        }

        @Provides
        @Singleton
        public final SubscriptionsApi provideSubscriptionsApi(Retrofit retrofit) {
            return retrofit.create(SubscriptionsApi.class);
        }

        /**
         * Unscoped, unlike the tracking and subscriptions services: each injection gets a new
         * retrofit.create proxy, all sharing the singleton Retrofit and its client.
         */
        @Provides
        public final AccountApi provideAccountApi(Retrofit retrofit) {
            return retrofit.create(AccountApi.class);
        }

        @Provides
        public final AuthenticationApi provideAuthenticationApi(Retrofit retrofit) {
            return retrofit.create(AuthenticationApi.class);
        }

        @Provides
        @Named("AuthenticationApiClientHostName")
        public final String authenticationApiHostName() {
            return "https://ssl-api.service.example";
        }

        @Provides
        @Named("UserApiClientHostName")
        public final String userApiHostName() {
            return "https://ssl-api.service.example";
        }

        @Provides
        @Named("TtsApiClientHostName")
        public final String ttsApiHostName() {
            return "https://ssl-api.service.example";
        }

        @Provides
        @Named("LensApiClientHostName")
        public final String lensApiHostName() {
            return "https://ssl-api.service.example";
        }

        @Provides
        @Named("TranslationRatingApiClientHostName")
        public final String translationRatingApiHostName() {
            return "https://ssl-api.service.example";
        }

        @Provides
        @Named("TranslationApiClientHostName")
        public final String translationApiHostName() {
            return "https://ssl-api.service.example";
        }

        /**
         * Singleton, so every service created from it shares one client and one HeaderInterceptor.
         * The base URL is written here directly, not read from the named host strings.
         */
        @Provides
        @Singleton
        public final Retrofit provideRetrofit(
                @Named("RetrofitOkHttpClient") OkHttpClient baseOkHttpClient,
                RetryCallAdapterFactory retryCallAdapterFactory,
                Converter.Factory jsonConverterFactory) {
            return createRetrofit("https://ssl-api.service.example", baseOkHttpClient, retryCallAdapterFactory, jsonConverterFactory);
        }

        /**
         * OkHttp client used by Retrofit to call the backend.
         * Adds the identification and authorization headers to each request.
         */
        @Provides
        @Singleton
        @Named("RetrofitOkHttpClient")
        public final OkHttpClient provideRetrofitOkHttpClient(
                OkHttpClient baseOkHttpClient,
                AuthenticationStore authenticationStore,
                AppIdentifiers appIdentifiers) {

            // newBuilder copies the base client's settings and shares its connection pool and
            // dispatcher; the base client itself stays without the interceptor.
            OkHttpClient.Builder builder = baseOkHttpClient.newBuilder();
            // Added as an application interceptor, so it runs once per call, ahead of OkHttp's own
            // retry and redirect steps.
            builder.addInterceptor(new HeaderInterceptor(appIdentifiers, authenticationStore));
            return builder.build();
        }

        /**
         * Uses the base client, without the authorization headers.
         */
        @Provides
        public final AccountSetupApi provideAccountSetupApi(
                @Named("BaseOkHttpClient") OkHttpClient baseOkHttpClient,
                RetryCallAdapterFactory retryCallAdapterFactory,
                Converter.Factory jsonConverterFactory) {

            // Built afresh on each injection, over the given client rather than the singleton
            // Retrofit's client.
            Retrofit retrofit = createRetrofit("https://ssl-api.service.example", baseOkHttpClient, retryCallAdapterFactory, jsonConverterFactory);

            return retrofit.create(AccountSetupApi.class);
        }

        /**
         * Retrofit consults added call-adapter factories before its built-in ones, so the retry
         * factory gets the first chance to adapt each service method's return type. A base URL
         * whose path does not end in a slash makes baseUrl throw IllegalArgumentException.
         */
        private Retrofit createRetrofit(String baseUrl,
                                        OkHttpClient baseOkHttpClient,
                                        RetryCallAdapterFactory retryCallAdapterFactory,
                                        Converter.Factory jsonConverterFactory) {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(retryCallAdapterFactory)
                    .addConverterFactory(jsonConverterFactory)
                    .client(baseOkHttpClient)
                    .build();
        }


        /**
         * Rewrites each outgoing request with identifying headers and the current access token. It
         * keeps no state beyond its two collaborators and reads both afresh on every request.
         */
        public static final class HeaderInterceptor implements Interceptor {
            private final AppIdentifiers appIdentifiers;
            private final AuthenticationStore authenticationStore;

            public HeaderInterceptor(AppIdentifiers appIdentifiers, AuthenticationStore authenticationStore) {
                this.appIdentifiers = appIdentifiers;
                this.authenticationStore = authenticationStore;
            }

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                // addHeader appends rather than replaces, so a request already carrying one of
                // these names ends up with both values.
                builder.addHeader("GUDID", appIdentifiers.getBrand());
                builder.addHeader("User-Agent", appIdentifiers.getUserAgent());

                String installationId = appIdentifiers.getInstallationId();
                if (installationId != null) {
                    builder.addHeader("X-Installation-ID", installationId);
                }

                // Read per request, so a token stored or cleared later takes effect on the next
                // call without a new client.
                String accessToken = authenticationStore.getAccessToken();

                if (accessToken != null) {
                    builder.addHeader("Authorization", "Bearer " + accessToken);
                } else {
                    // With no token, any authorization header already on the request is removed,
                    // so the call goes out unauthenticated instead of carrying a stale value.
                    builder.removeHeader(ApiClient.HeaderName.AUTHORIZATION.getKey());
                }

                Request request = builder.build();
                return chain.proceed(request);
            }

        }

    }

}
