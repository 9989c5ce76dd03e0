/*
 * Immutable value holder for the settings a NuanceStreamConnection is built from: a port, a URI, a
 * user agent, and app and user identifiers. Equality and hashing cover all seven fields. Two
 * instances holding the same values therefore act as the same key in maps and sets.
 */
package app.speech;

import kotlin.jvm.internal.Intrinsics;

public final class NuanceConfiguration {

    private final int port;
    private final String uri;
    private final String userAgent;
    private final String appName;
    private final String appId;
    private final String appKey;
    private final String userId;

    /**
     * Stores every argument as given; there are no null or range checks, so any of the string
     * fields may be null.
     */
    public NuanceConfiguration(int port, String uri, String userAgent, String appName, String appId, String appKey, String userId) {
        this.port = port;
        this.uri = uri;
        this.userAgent = userAgent;
        this.appName = appName;
        this.appId = appId;
        this.appKey = appKey;
        this.userId = userId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getUri() {
        return this.uri;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object object) {
        // Identity short-circuits to true. Otherwise another NuanceConfiguration matches only when
        // the port and all six strings are equal, with Intrinsics.areEqual treating two nulls as
        // equal.
        if (this != object) {
            if (object instanceof NuanceConfiguration) {
                NuanceConfiguration nuanceConfiguration = (NuanceConfiguration) object;
                if ((this.port == nuanceConfiguration.port) && Intrinsics.areEqual(this.uri, nuanceConfiguration.uri) && Intrinsics.areEqual(this.userAgent, nuanceConfiguration.userAgent) && Intrinsics.areEqual(this.appName, nuanceConfiguration.appName) && Intrinsics.areEqual(this.appId, nuanceConfiguration.appId) && Intrinsics.areEqual(this.appKey, nuanceConfiguration.appKey) && Intrinsics.areEqual(this.userId, nuanceConfiguration.userId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier 31 over the same fields that equals compares. Null
        // strings count as 0, and int overflow wraps. Example: port 1 with all strings null gives
        // 31, then 961, and so on up to 31^6 = 887503681.
        int hash = port * 31;
        String str = uri;
        int _uri = (hash + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = userAgent;
        int _userAgent = (_uri + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = appName;
        int _appName = (_userAgent + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = appId;
        int _appId = (_appName + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = appKey;
        int _appKey = (_appId + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = userId;
        return _appKey + (str6 != null ? str6.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NuanceConfiguration(port=" + port + ", uri=" + uri + ", userAgent=" + userAgent + ", appName=" + appName + ", appId=" + appId + ", appKey=" + appKey + ", userId=" + userId + ")";
    }
}
