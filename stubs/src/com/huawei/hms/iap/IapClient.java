// Stand-in for Huawei HMS IAP (com.huawei.hms:iap) IapClient, answering as a device without HMS
// Core: the environment is not ready (unless a test says so), nothing is owned, no product is
// found, and no purchase can be started or completed.
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public final class IapClient {
    /** The status every call that needs HMS Core answers with. */
    static final String NO_HMS = "HMS Core is not installed";

    /** Whether isEnvReady succeeds; only a test's own call sets it. */
    public static boolean envReady = false;

    IapClient() {}

    private static IapApiException noHms() {
        return new IapApiException(new Status(Status.FAILURE.getStatusCode(), NO_HMS, null));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return envReady ? Task.forResult(new IsEnvReadyResult(0, Status.SUCCESS)) : Task.forException(noHms());
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) { return Task.forException(noHms()); }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) { return Task.forResult(new OwnedPurchasesResult()); }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) { return Task.forResult(new ProductInfoResult()); }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) { return Task.forException(noHms()); }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) { return new PurchaseResultInfo(-1, NO_HMS, null); }
}
