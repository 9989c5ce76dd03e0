// Stand-in for Huawei HMS JOS: hands out the app-update client. Without HMS Core and AppGallery
// on the device, every update check ends in a store error and no update is ever offered.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class JosApps {
    /** The store error reported when AppGallery is not installed. */
    public static final int STORE_NOT_AVAILABLE = 1;

    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
                callback.onUpdateStoreError(STORE_NOT_AVAILABLE);
            }

            @Override
            public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
            }
        };
    }
}
