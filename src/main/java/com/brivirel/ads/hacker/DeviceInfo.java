/*
 * Collects app and device details for ad requests. The constructor reads the package version and
 * derives a UUID from ANDROID_ID. fetchAdvertisingId must be called separately to fill the
 * advertising id. The other getters read the locale, Build constants or the telephony service on
 * each call. Failures in the constructor and in the carrier lookups are swallowed, so fields or
 * results are left null.
 */
package com.brivirel.ads.hacker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

    private String advertisingId;
    private String appId;
    private String appVersionCode;
    private String appVersionName;
    @Nullable
    private String venPathUUID;
    private TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            PackageManager packageManager = context.getPackageManager();
            appId = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(appId, 0);
            appVersionName = packageInfo.versionName;
            // The version code becomes text, so 42 becomes "42". appId is assigned before the
            // lookup, so if the lookup fails, appId is still set but both version fields stay
            // null.
            appVersionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Both UUID halves come from the same 32-bit hashCode. The high half is the
            // sign-extended hash and the low half is the hash shifted into the upper 32 bits, so a
            // given ANDROID_ID always yields the same UUID. A null ANDROID_ID throws here and
            // leaves venPathUUID null.
            venPathUUID = new UUID(androidId.hashCode(), ((long)androidId.hashCode() << 32)).toString();
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * If limit ad tracking is on or the lookup fails, blockingGet rethrows the emitted error. The
     * method then throws and advertisingId keeps its previous value, which is null if no fetch has
     * succeeded.
     */
    public void fetchAdvertisingId(final Context context) throws Exception {
        // Blocks until the advertising id has been fetched on a background scheduler
        AdvertisingIdClient.Info adId = (AdvertisingIdClient.Info) Single.create(new SingleOnSubscribe() {
            @Override
            public void subscribe(SingleEmitter e) {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (!info.isLimitAdTrackingEnabled()) {
                        e.onSuccess(info);
                    } else {
                        e.onError(new Exception("LimitAdTrackingEnabled"));
                    }
                } catch (Exception | Error ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        advertisingId = adId.getId();
    }

    @Nullable
    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceOSIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the whole locale string, such as en_US, not just the language.
     */
    public String getLanguageCode() {
        return Locale.getDefault().toString();
    }

    /**
     * Always empty, so the serialized sdk_version is an empty string.
     */
    public String getSdkVersion() {
        return "";
    }

    @Nullable
    public String getSimCountry() {
        try {
            String simCountry = telephonyManager.getSimCountryIso();
            // Only a two-letter SIM ISO code is accepted. Otherwise non-CDMA phones fall back to
            // the network country, and CDMA phones get null. Lowercasing with Locale.US keeps the
            // result independent of the device's default locale.
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Nullable
    public String getSimOperator() {
        try {
            String simOperatorName = telephonyManager.getSimOperatorName();
            // A null or empty SIM operator name falls back to the network operator name on
            // non-CDMA phones. That fallback is returned as is, even when empty.
            if (!TextUtils.isEmpty(simOperatorName)) {
                return simOperatorName;
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                return telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Nullable
    public String getVenPathUUID() {
        return venPathUUID;
    }
}
