/*
 * Asks the Huawei Mobile Services AppUpdateClient whether an app update exists and shows its
 * update dialog when one is offered. checkUpdate builds an UpdateCallback that carries the client,
 * the activity and the forced flag into the asynchronous result. Only onUpdateInfo acts: it shows
 * the dialog when the result intent carries ApkUpgradeInfo. The remaining callbacks only log. The
 * class is a stateless singleton reached through INSTANCE.
 */
package com.privelio.itranslate.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

import timber.log.Timber;

public final class UpdateChecker {
    /**
     * Keeps the client, activity and forced flag so that the asynchronous result can open the
     * dialog on the same activity.
     */
    private static final class UpdateCallback implements CheckUpdateCallBack {
        UpdateCallback(
                AppUpdateClient client,
                Activity activity,
                boolean forced) {
            this.client = client;
            this.activity = activity;
            this.forced = forced;
        }

        final AppUpdateClient client;
        final Activity activity;
        final boolean forced;

        @Override
        public void onUpdateInfo(Intent intent) {
            Timber.d("HUAWEI onUpdateInfo");
            if (intent != null) {
                // Missing status or failure codes read as -1; they are only logged.
                int status = intent.getIntExtra("status", -1);
                int rtnCode = intent.getIntExtra("failcause", -1);
                String rtnMessage = intent.getStringExtra("failreason");

                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                Timber.d("HUAWEI onUpdateInfo status: " + status + ", rtnCode: "
                        + rtnCode + ", rtnMessage: " + rtnMessage);
                // A missing or differently typed update info fails this check, so no dialog
                // appears.
                if (info instanceof ApkUpgradeInfo) {
                    // The forced flag is passed to the dialog unchanged from checkUpdate.
                    client.showUpdateDialog(
                            activity,
                            (ApkUpgradeInfo) info,
                            forced);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Timber.d("HUAWEI onMarketInstallInfo");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            Timber.d("HUAWEI onMarketStoreError: " + responseCode);
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            Timber.d("HUAWEI onUpdateStoreError: " + responseCode);
        }
    }

    public final void checkUpdate(Activity activity, boolean forced) {
        Timber.d("HUAWEISUBS HuaweiIapClient checkReadyAsync inside suspendCoroutine");
        // Any exception from getting the client or starting the check is logged through Timber and is not
        // rethrown. Callers never see a failure.
        try {
            AppUpdateClient client = JosApps.getAppUpdateClient(activity);

            UpdateCallback callback = new UpdateCallback(client, activity, forced);

            client.checkAppUpdate(activity, callback);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    public static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
    }
}
