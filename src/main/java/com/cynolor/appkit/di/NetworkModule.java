/*
 * Builds the network objects on its Companion. provideBaseOkHttpClient makes an a0 with a protocol
 * list holding only HTTP_1_1 and a k.d over the app cache directory.
 * provideAuthenticatedOkHttpClient derives a second a0 from that client and adds the k.c and a
 * logging interceptor. provideAuthenticator builds its own separate HTTP_1_1 a0 with logging for
 * the AuthenticationApiClient, so that client is never handed the authenticated a0.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Named;
import javax.inject.Singleton;

import k.a0;
import k.b0;
import k.y;

import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.foundationkit.http.HttpManager;

public abstract class NetworkModule {

    public static final Companion Companion = new Companion();
    public static final class Companion {

        private Companion() {
        }

        /**
         * Each call creates a new k.j0.a around HttpLogger, set to BODY and given the
         * "Authorization" name, so every client gets its own instance.
         */
        public final k.j0.a loggingInterceptor() {
            k.j0.a logging = new k.j0.a(new HttpLogger());
            logging.c(k.j0.a.a_2.BODY);
            logging.e("Authorization");
            return logging;
        }

        @Singleton
        public final k.c provideAuthenticator(ApiClientDelegate authenticationStore, g.f.a.a appIdentifiers, @Named("AuthenticationApiClientHostName") String hostUrl) {
            ArrayList<b0> protocols = new ArrayList<>();
            protocols.add(b0.HTTP_1_1);
            a0.a builder = new a0.a();
            builder.K(protocols);
            builder.a(loggingInterceptor());
            a0 okHttpClient = builder.d();
            return new com.cynolor.subscriptionkit.authentication.TokenAuthenticator(new com.cynolor.subscriptionkit.authentication.AuthenticationApiClient(hostUrl, okHttpClient, authenticationStore, appIdentifiers), authenticationStore);
        }

        @Named(value = "BaseOkHttpClient")
        @Singleton
        public final a0 provideBaseOkHttpClient(Context context) {
            File httpCacheDirectory = context.getCacheDir();
            // ((long) 1024) * 1024 widens before it multiplies, giving 1,048,576 as a long, which
            // goes to k.d with the cache directory.
            k.d cache = new k.d(httpCacheDirectory, ((long) 1024) * 1024);
            ArrayList<b0> protocols = new ArrayList<>();
            protocols.add(b0.HTTP_1_1);
            a0.a builder = new a0.a();
            builder.K(protocols);
            builder.e(cache);
            return builder.d();
        }

        @Singleton
        public final retrofit2.h_2.a provideRetrofitBuilder() {
            // The "application/json" value and the JSON instance configured by JsonConfigurator
            // are passed together to g.g.a.a.a.a.c.a, which produces the returned retrofit2.h_2.a.
            y jsonService = y.f.a("application/json");
      return g.g.a.a.a.a.c.a(kotlinx.serialization.json.j_2.b(null, JsonConfigurator.INSTANCE, 1, null), jsonService);
        }

        @Singleton
        public final a0 provideAuthenticatedOkHttpClient(@Named(value = "BaseOkHttpClient") a0 baseOkHttpClient, k.c httpAuthenticator) {
            a0.a builder = baseOkHttpClient.A();
            builder.c(httpAuthenticator);
            builder.a(loggingInterceptor());
            return builder.d();
        }

        @Singleton
        public final HttpManager provideHttpManager() {
            return HttpManager.Companion.getInstance();
        }
    }
}
