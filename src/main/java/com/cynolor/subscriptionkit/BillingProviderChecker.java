/*
 * Builds the list of usable billing stores once, at construction, from a caller-given preference
 * order. Each GOOGLE or HUAWEI entry is kept only if its services check passes, NONE is always
 * kept, and the first surviving entry becomes the default. The result never changes afterwards, so
 * getProviders and getDefaultProvider do not see later changes in service availability.
 */
package com.cynolor.subscriptionkit;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BillingProviderChecker {

    private final Context context;

    @NotNull
    private final List<StoreType> providers;
    @NotNull
    private final StoreType defaultProvider;

    /**
     * Constructor for checker
     */
    @Inject
    public BillingProviderChecker(Context context, @NotNull List<? extends StoreType> billingProviderOrder) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(billingProviderOrder, "billingProviderOrder");
        // Must be assigned before the loop, because isGoogleAvailable and isHuaweiAvailable read
        // context while the constructor is still running.
        this.context = context;

        List<StoreType> tempList = new ArrayList<>();

        // Input order is kept and duplicates are not removed. For example, [HUAWEI, GOOGLE, NONE]
        // on a device where only the Google check passes gives [GOOGLE, NONE] with GOOGLE as the
        // default.
        for (StoreType provider : billingProviderOrder) {
            switch (provider) {
                case NONE:
                    tempList.add(StoreType.NONE);
                    break;
                case GOOGLE:
                    if (isGoogleAvailable()) {
                        tempList.add(StoreType.GOOGLE);
                    }
                    break;
                case HUAWEI:
                    if (isHuaweiAvailable()) {
                        tempList.add(StoreType.HUAWEI);
                    }
                    break;
            }
        }

        // Keeps the list non-empty so first() below cannot throw. An empty order, or one whose
        // stores all fail their checks, yields [NONE].
        if (tempList.isEmpty()) {
            tempList.add(StoreType.NONE);
        }

        providers = CollectionsKt.toList(tempList);
        defaultProvider = CollectionsKt.first(providers);
    }

    @NotNull
    public final List<StoreType> getProviders() {
        return this.providers;
    }

    @NotNull
    public final StoreType getDefaultProvider() {
        return this.defaultProvider;
    }

    /**
     * Determine if Google is available as a payment provider
     */
    public final boolean isGoogleAvailable() {
        // SUCCESS(0) is the value of com.google.android.gms.common.ConnectionResult.SUCCESS
        int connectionResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        timber.log.Timber.d("BILLINGCHECKER: Google connectionResult: " + connectionResult);
        // Accepts three result codes, 0 among them, so some non-zero results still count as
        // available; each call also logs the raw code.
        return CollectionsKt.listOf(0, 18, 2).contains(connectionResult);
    }

    /**
     * Determine if Huawei is available as a payment provider
     */
    public final boolean isHuaweiAvailable() {
        int connectionResult = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        timber.log.Timber.d("BILLINGCHECKER: Huawei connectionResult: " + connectionResult);
        // Same approach as the Google check, with its own set of three accepted codes.
        return CollectionsKt.listOf(0, 9004, 2).contains(connectionResult);
    }
}
