/*
 * Picks the voice to speak a dialect with by combining the user's stored voice setting with the
 * voices that VoiceDataSource offers. Only the gender and rate are taken from the stored setting.
 * The voice itself is looked up fresh from the data source, and the result is rebuilt with the
 * dialect's key. Stored settings are written or removed through storeVoiceSetting.
 */
package app.speech2;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectSettings;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DialectVoiceProvider {

    private final DialectSettings settings;
    private final VoiceDataSource voiceDataSource;

    /**
     * Returns null when the data source has no voice for the dialect and chosen gender. Example: a
     * stored male voice with rate 0.8 leads to a lookup of a male voice and returns (key,
     * foundVoice, 0.8). With no stored setting the lookup is for a female voice and the rate is
     * null.
     */
    public final Dialect.VoiceSetting findVoice(Dialect dialect) {
        Dialect.VoiceSetting setting = this.settings.getVoiceSetting(dialect.getKey());

        Dialect.Voice v = setting != null ? setting.getVoice() : null;
        // default to female voice:
        Dialect.Voice.Gender voiceGender = v != null ? v.getGender() : null;
        // Female is used when there is no stored setting, when the setting has no voice, or when
        // that voice has no gender.
        if (voiceGender == null) {
            voiceGender = Dialect.Voice.Gender.FEMALE;
        }
        Double voiceRate = setting != null ? setting.getRate() : null;
        Dialect.Voice selectedVoice = this.voiceDataSource.findVoice(dialect, voiceGender);
        return selectedVoice != null ? new Dialect.VoiceSetting(dialect.getKey(), selectedVoice, voiceRate) : null;
    }

    /**
     * Same steps as findVoice, but the isSlow flag is passed to findVoiceFor so the data source
     * can choose a different voice for slow speech.
     */
    public final Dialect.VoiceSetting findVoiceWithSettings(Dialect dialect, boolean isSlow) {
        Dialect.VoiceSetting setting = this.settings.getVoiceSetting(dialect.getKey());

        Dialect.Voice v = setting != null ? setting.getVoice() : null;
        // default to female voice:
        Dialect.Voice.Gender voiceGender = v != null ? v.getGender() : null;
        if (voiceGender == null) {
            voiceGender = Dialect.Voice.Gender.FEMALE;
        }
        Double voiceRate = setting != null ? setting.getRate() : null;
        Dialect.Voice selectedVoice = this.voiceDataSource.findVoiceFor(dialect, voiceGender, isSlow);
        return selectedVoice != null ? new Dialect.VoiceSetting(dialect.getKey(), selectedVoice, voiceRate) : null;
    }

    /**
     * A null setting removes the stored entry for dialectKey. A non-null setting is stored as it
     * is, so dialectKey is only used for removal.
     */
    public final void storeVoiceSetting(DialectKey dialectKey, Dialect.VoiceSetting voiceSetting) {
        if (voiceSetting != null) {
            this.settings.setVoiceSetting(voiceSetting);
        } else {
            this.settings.removeVoiceSetting(dialectKey);
        }
    }

    @Inject
    public DialectVoiceProvider(DialectSettings settings, VoiceDataSource voiceDataSource) {
        super();
        this.settings = settings;
        this.voiceDataSource = voiceDataSource;
    }
    
}
