// Stand-in for Huawei HMS IAP (com.huawei.hms:iap): the entry point handing out the IAP client.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;

public final class Iap {
    private Iap() {}

    public static IapClient getIapClient(Context context) { return new IapClient(); }

    public static IapClient getIapClient(Activity activity) { return new IapClient(); }
}
