/*
 * Parses a translation response object into a main translation, a list of meanings, source and
 * target strings, a provider attribution and a contribution flag, and keeps the whole object as a
 * string in mResponse. Parceling writes only that string, and the parcel constructor reparses it.
 * Parsing errors are swallowed: fields set before a failure keep their values and the rest stay at
 * Java defaults.
 */
package com.privelio.itranslate.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.privelio.itranslate.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Translation
implements Parcelable {
    public static final Parcelable.Creator<Translation> CREATOR = new Parcelable.Creator<Translation>(){

        @Override
        public Translation createFromParcel(Parcel parcel) {
            return new Translation(parcel);
        }

        @Override
        public Translation[] newArray(int n) {
            return new Translation[n];
        }
    };
    private MainTranslation mMaintranslation;
    private ArrayList<Meaning> mMeanings;
    private Provider mProvider;
    private String mProviderLink;
    private String mResponse;
    private boolean mShowContribution;
    private String mSource;
    private String mTarget;

    /**
     * Restores mResponse and reparses it, so the other fields are rebuilt after unparceling,
     * mProvider included.
     */
    protected Translation(Parcel parcel) {
        this.mResponse = parcel.readString();
        this.parseJSONString(this.mResponse);
    }

    public Translation(String json) {
        this.parseJSONString(json);
    }

    public Translation(JSONObject object) {
        this.parseJSONObject(object);
    }

    private void parseJSONObject(JSONObject object) {
        try {
            // mResponse is set before anything else can throw, so a Translation built from a
            // JSONObject still parcels its full input when later steps fail.
            this.mResponse = object.toString();
            // A missing "maintranslation" object throws here, skipping everything below: meanings,
            // source, target and link stay null, showContribution() is false and getProvider()
            // returns null rather than NONE.
            JSONObject mainTranslationObject = object.getJSONObject("maintranslation");
            this.mMaintranslation = new MainTranslation(mainTranslationObject);
            JSONArray meaningsArray = object.getJSONArray("meanings");
            ArrayList<Meaning> arrayList = new ArrayList<Meaning>();
            for (int i = 0; i < meaningsArray.length(); ++i) {
                JSONObject meaningObject = meaningsArray.getJSONObject(i);
                arrayList.add(new Meaning(meaningObject));
            }
            this.mMeanings = arrayList;
            this.mSource = JsonUtils.getStringOrNull(object, "source");
            this.mTarget = JsonUtils.getStringOrNull(object, "target");
            // NONE is set first so any provider value other than the two matched strings, or none
            // at all, falls through to it; for example "microsoft" gives MICROSOFT and "googlev2"
            // gives GOOGLE.
            this.mProvider = Provider.NONE;
            // the attribution is nested inside the main translation
            JSONObject attribution = (JSONObject)JsonUtils.getOrNull(mainTranslationObject, "attribution");
            // If the "attribution" value is not a JSON object, the cast above throws and the catch
            // leaves mProvider at NONE with link and contribution unset.
            String provider = JsonUtils.getStringOrNull(attribution, "provider");
            if (provider != null) {
                if (provider.equals("microsoft")) {
                    this.mProvider = Provider.MICROSOFT;
                } else if (provider.equals("googlev2")) {
                    this.mProvider = Provider.GOOGLE;
                }
            }
            this.mProviderLink = JsonUtils.getStringOrNull(attribution, "link");
            this.mShowContribution = JsonUtils.getBooleanOrNull((JSONObject)JsonUtils.getOrNull(object, "contribution"), "display");
        }
        catch (Exception exception) {
            return;
        }
    }

    private void parseJSONString(String json) {
        try {
            // Malformed text makes the JSONObject constructor throw; the catch then leaves every
            // field unset, including mResponse unless the parcel constructor already stored it.
            this.parseJSONObject(new JSONObject(json));
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MainTranslation getMaintranslation() {
        return this.mMaintranslation;
    }

    public ArrayList<Meaning> getMeanings() {
        return this.mMeanings;
    }

    public Provider getProvider() {
        return this.mProvider;
    }

    public String getProviderLink() {
        return this.mProviderLink;
    }

    public String getResponse() {
        return this.mResponse;
    }

    public String getSource() {
        return this.mSource;
    }

    public String getTarget() {
        return this.mTarget;
    }

    public boolean showContribution() {
        return this.mShowContribution;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        // Only the raw response is written, and the parcel constructor reads that one string back;
        // a new field must be derivable from it or be written and read here in the same order.
        parcel.writeString(this.mResponse);
    }

    public static enum Provider {
        MICROSOFT,
        GOOGLE,
        NONE;

    }

}
