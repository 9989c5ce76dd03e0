/*
 * Produces a device hash for registering test ads. It uses a value cached in app preferences when
 * one exists; otherwise it takes the MD5 hex of an id read from the Facebook app's attribution
 * content provider, and falls back to a random UUID. queryAttributionInfo turns every failure into
 * an all-null result, so getTestDeviceHash only has to check which fields are non-empty.
 */
package com.brivirel.ads.advertiser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class FacebookTestAdsHelper {

    // Attribution content provider of the Facebook app
    private static final Uri attributionUri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

    // Nice little container class to just keep the data together
    private static class AttributionInfo {
        String aid;
        String androidId;
        boolean limitTracking;

        AttributionInfo(String aid, String androidId, boolean limitTracking) {
            this.aid = aid;
            this.androidId = androidId;
            this.limitTracking = limitTracking;
        }
    }

    /**
     * Reads only the first row. A missing provider, an empty cursor or any exception yields nulls
     * with limitTracking false, and the cursor is closed on every path.
     */
    private static AttributionInfo queryAttributionInfo(ContentResolver contentResolver) {
        Cursor c = null;

        try {
            String[] projection = new String[]{"aid", "androidid", "limit_tracking"};
            c = contentResolver.query(attributionUri, projection, null, null, null);

            if (c == null || !c.moveToFirst()) {
                return new AttributionInfo(null, null, false);
            }

            String aid = c.getString(c.getColumnIndex("aid"));
            String androidId = c.getString(c.getColumnIndex("androidid"));
            // Boolean.valueOf is true only for the text "true", ignoring case; a null column gives
            // false.
            Boolean limitTracking = Boolean.valueOf(c.getString(c.getColumnIndex("limit_tracking")));

            return new AttributionInfo(aid, androidId, limitTracking);
        } catch (Exception e) {
            return new AttributionInfo(null, null, false);
        } finally {
            if (c != null) { c.close(); }
        }
    }


    private abstract static class HashUtils {

        /**
         * Returns null instead of throwing when the digest or the encoding fails.
         */
        public static String hash(String data) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                return toHex(md5.digest(data.getBytes("utf-8")));
            } catch (Exception e) {
                return null;
            }
        }

        private static String toHex(byte[] bytes) {

            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Adding 0x100 forces three hex digits, so substring(1) leaves a zero-padded pair:
                // byte 0x0a gives 266, then "10a", then "0a"; byte -1 gives 511, then "1ff", then
                // "ff".
                result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return result.toString();
        }
    }

    public static String getTestDeviceHash(Context context) {
        // This method never writes the key back, so a computed hash, including the random one, is
        // not cached.
        String deviceHash = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE).getString("deviceIdHash", null);
        if (TextUtils.isEmpty(deviceHash)) {
            AttributionInfo attributionInfo = queryAttributionInfo(context.getContentResolver());

            // androidid is preferred over aid, and either one is hashed rather than returned raw.
            if (!TextUtils.isEmpty(attributionInfo.androidId)) {
                deviceHash = HashUtils.hash(attributionInfo.androidId);

            } else if (!TextUtils.isEmpty(attributionInfo.aid)) {
                deviceHash = HashUtils.hash(attributionInfo.aid);

            } else {
                deviceHash = HashUtils.hash(UUID.randomUUID().toString());
            }
        }
        return deviceHash;
    }
}
