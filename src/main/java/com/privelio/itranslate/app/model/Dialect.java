/*
 * Models a dialect with its voice, speech-recognition and flag data, and answers which speech
 * features it offers. Voice availability comes from the "male" and "female" entries of the tts
 * map. getVoice reads the user's choice from shared preferences, falling back to the male and then
 * the female voice, and ttsProvider uses that choice to pick a speech engine. Pro status combines
 * the app-wide purchase state with a per-instance flag set through setIsProDialect.
 */
package com.privelio.itranslate.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.privelio.itranslate.app.iap.InAppPurchaseHelper;
import com.privelio.itranslate.app.providers.LanguageProvider;
import com.privelio.itranslate.app.utils.SpeechSynthesizer;
import com.privelio.itranslate.app.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Dialect {

    public String key;
    public String localized_name;
    public String asr;
    @SerializedName("asr_host")
    public String asrHost;
    /**
     * Stays null until setIsProDialect runs, so isProDialect needs that call first unless the app
     * is pro.
     */
    private Boolean mIsProDialect;

    public enum FlagSize {SMALL, BIG}

    /**
     * Voice names keyed by "male" and "female"; an empty string means that voice is absent.
     */
    public HashMap<String, String> tts;

    public Language language;

    public ArrayList<Dialect> dialects;

    public int getFlagResource(Context context) {
        return getFlagResource(context, FlagSize.SMALL);
    }

    public int getFlagResource(Context context, FlagSize size) {
        int resource = Util.getFlagResource(context, key, size);
        return resource;
    }

    public String femaleVoice() {
        return this.tts.get("female");
    }

    public boolean hasFemaleVoice() {
        return femaleVoice().length() > 0;
    }

    public String maleVoice() {
        return this.tts.get("male");
    }

    public boolean hasMaleVoice() {
        return maleVoice().length() > 0;
    }

    /**
     * True when exactly one of the two voices exists.
     */
    public boolean hasOnlyOneVoice() {
        return hasFemaleVoice() ^ hasMaleVoice();
    }

    public boolean asrAvailable() {
        return (asr != null && asr.length() > 0);
    }

    public boolean ttsAvailable() {
        boolean maleAvailable = hasMaleVoice();
        boolean femaleAvailable = hasFemaleVoice();
        boolean available = maleAvailable || femaleAvailable;
        return available;
    }

    /**
     * The first letter of the selected voice name picks the engine: upper case gives NUANCE, lower
     * case gives ISPEECH. When the stored voice is not the male one, the female voice decides, and
     * NONE is returned if it is empty.
     */
    public SpeechSynthesizer.Provider ttsProvider(Context ctx) {
        if (!ttsAvailable()) {
            return SpeechSynthesizer.Provider.NONE;
        } else {
            String currentVoice = getVoice(ctx);
            if (currentVoice.equals(maleVoice()) && maleVoice().length() > 0) {
                if (Character.isUpperCase(maleVoice().charAt(0))) {
                    return SpeechSynthesizer.Provider.NUANCE;
                } else {
                    return SpeechSynthesizer.Provider.ISPEECH;
                }
            } else {
                if (femaleVoice().length() > 0) {
                    if (Character.isUpperCase(femaleVoice().charAt(0))) {
                        return SpeechSynthesizer.Provider.NUANCE;
                    } else {
                        return SpeechSynthesizer.Provider.ISPEECH;
                    }
                }
            }
        }

        return SpeechSynthesizer.Provider.NONE;
    }

    public String getPreferencesKey() {
        return "dialect_voice_" + this.key;
    }

    /**
     * Stored per dialect key and written synchronously with commit.
     */
    public void setVoice(Context context, String voiceKey) {
        SharedPreferences prefs = context.getSharedPreferences("com.cynolor.iTranslate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getPreferencesKey(), voiceKey);
        editor.commit();
    }

    public String getVoice(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cynolor.iTranslate", Context.MODE_PRIVATE);
        // An empty stored value counts as no choice and falls through to the male voice, then the
        // female voice.
        String key = prefs.getString(getPreferencesKey(), "");
        if (key.length() <= 0) {
            if (maleVoice().length() > 0) {
                key = maleVoice();
            } else if (femaleVoice().length() > 0) {
                key = femaleVoice();
            } else {
                key = "";
            }
        }
        return key;
    }

    /**
     * Default dialects are marked non-pro, so isProDialect returns false for them unless the app
     * is pro.
     */
    public static Dialect getDefaultInputDialect(Context context) {
        Dialect d = LanguageProvider.getInputDialect(context, "de");
        d.setIsProDialect(false);
        return d;
    }

    public static Dialect getDefaultOutputDialect(Context context) {
        Dialect d = LanguageProvider.getOutputDialect(context, "en-US");
        try {
            // If the output lookup returns a dialect of the language keyed "auto", the dialect is
            // looked up directly by key instead; any exception here keeps the first result.
            if (d.language.key.equals("auto")) {
                d = LanguageProvider.getDialectWithKey(context, "en-US");
            }
        }
        catch (Exception e) {}
        d.setIsProDialect(false);
        return d;
    }

    public void setIsProDialect(boolean isProDialect) {
        mIsProDialect = Boolean.valueOf(isProDialect);
    }

    /**
     * Owning the pro version overrides the per-dialect flag.
     */
    public boolean isProDialect(Context context) {
        if (InAppPurchaseHelper.getInstance(context).isProVersion()) {
            return true;
        }

        return mIsProDialect.booleanValue();
    }
}
