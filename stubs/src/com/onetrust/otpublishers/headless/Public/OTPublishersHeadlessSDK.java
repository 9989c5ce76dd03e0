// Stand-in for the OneTrust consent SDK: no consent service here, so the SDK never starts and no consent is known.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import org.json.JSONObject;

public class OTPublishersHeadlessSDK {
    /** A consent status that is not known. */
    private static final int UNKNOWN = -1;

    public OTPublishersHeadlessSDK(Context context) {}

    public void addEventListener(OTEventListener listener) {}

    /**
     * OneTrust fetches data before calling back; this stub calls onFailure at once with code 1.
     */
    public void startSDK(String domainUrl, String domainId, String languageCode, OTSdkParams params, OTCallback callback) {
        callback.onFailure(new OTResponse("OneTrust", 1, "The OneTrust consent service is not available", ""));
    }

    public void showBannerUI(FragmentActivity activity) {}

    public void setupUI(FragmentActivity activity, int uiType) {}

    public void showConsentPurposesUI(FragmentActivity activity) {}

    public void saveConsent(String interactionType) {}

    public void clearOTSDKData() {}

    public boolean isOTUIPresent(FragmentActivity activity) { return false; }

    public int isBannerShown(Context context) { return 0; }

    public boolean shouldShowBanner() { return false; }

    /**
     * Fixed -1 for any id; OneTrust reads the saved consent.
     */
    public int getConsentStatusForGroupId(String groupId) { return UNKNOWN; }

    public int getPurposeConsentLocal(String purposeId) { return UNKNOWN; }

    public int getConsentStatusForSDKId(String sdkId) { return UNKNOWN; }

    public JSONObject getVendorListData(String vendorListMode) { return null; }

    public int getUCPurposeConsent(String purposeId) { return UNKNOWN; }

    public void updateUCPurposeConsent(String purposeId, boolean consent) {}
}
