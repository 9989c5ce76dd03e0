/*
 * Holds the three collaborators an authentication repository needs: an AuthenticationApi, an
 * ApiClientDelegate kept as authenticationStore, and AppIdentifiers. The constructor checks each
 * argument against null in parameter order before any field is set, so a failed check throws and
 * returns no object.
 */
package com.cynolor.subscriptionkit.user.api;

import javax.inject.Inject;

import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.foundationkit.AppIdentifiers;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticationRepository {
    private final AuthenticationApi authenticationApi;
    private final ApiClientDelegate authenticationStore;
    private final AppIdentifiers appIdentifiers;

    @Inject
    public AuthenticationRepository(AuthenticationApi api, ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(authenticationStore, "authenticationStore");
        Intrinsics.checkNotNullParameter(appIdentifiers, "appIdentifiers");
        this.authenticationApi = api;
        this.authenticationStore = authenticationStore;
        this.appIdentifiers = appIdentifiers;
    }
}
