/*
 * Keeps a per-dialect cache of voices and picks one voice for a dialect and gender. The cache
 * starts from each dialect's bundled voices and is enriched with device text-to-speech voices.
 * updateGoogleVoices asks TtsManager for voices asynchronously; on success it indexes them by
 * name, groups them by dialect with buildDialectVoiceMap and folds them into the cache with
 * mergeVoices, and on error it disables playback. The find methods read the cache through
 * loadVoices and choose their filters from PlaybackControl's isPlaying and isReady flags. The two
 * maps are state shared between the callback that writes them and the finders that read them.
 */
package app.speech2;

import android.annotation.SuppressLint;
import android.speech.tts.Voice;

import app.tts.TtsManager;
import app.tts.TtsStatus;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.VoiceKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

@Singleton
public final class VoiceDataSource {
    private final DialectDataSource dialectDataSource;
    /**
     * Cache keyed by dialect. Each list is created once by loadVoices and is then mutated in place
     * by mergeVoices, so callers holding a returned list see later merges.
     */
    private final Map<DialectKey, List<Dialect.Voice>> dialectKeyVoiceMap = new LinkedHashMap();
    private final TtsManager googleTts;
    /**
     * Only consulted by hasVoices, where it makes the playing case report no voices.
     */
    private final boolean includeNetworkVoices;
    private final PlaybackControl textToSpeechSettings;
    /**
     * Platform voices by name from the last successful update; stays empty until then and is
     * replaced as a whole, not merged.
     */
    private Map<String, ? extends Voice> voiceNameGoogleVoiceMap = MapsKt.emptyMap();

    @Inject
    public VoiceDataSource(DialectDataSource dialectManager, TtsManager ttsManager, PlaybackControl playbackControl, boolean includeNetworkVoices) {
        this.dialectDataSource = dialectManager;
        this.googleTts = ttsManager;
        this.textToSpeechSettings = playbackControl;
        this.includeNetworkVoices = includeNetworkVoices;
    }

    /**
     * Each offline voice whose locale maps to a dialect is added to every dialect of that
     * language, as a separate Dialect.Voice per dialect. For example, a voice whose locale maps to
     * dialect A, in a language with dialects A and B, goes to index 0 of A's list and to the end
     * of B's list, and both copies carry dialectKey A and dialectKeys [A, B].
     */
    private final Map<DialectKey, List<Dialect.Voice>> buildDialectVoiceMap(List<? extends Voice> googleVoices) {
        Map<DialectKey, List<Dialect.Voice>> map = new LinkedHashMap<>();
        for (Voice googleVoice : googleVoices) {
            // Voices that need a network connection are never added here.
            if (googleVoice.isNetworkConnectionRequired()) {
                continue;
            }
            Locale voiceLocale = googleVoice.getLocale();
            Dialect dialect = this.dialectDataSource.getDialectForLocale(voiceLocale);
            if (dialect != null) {
                Iterable<Dialect> languageDialects = this.dialectDataSource.getDialectsForLanguage(dialect.getLanguage());
                DialectKey dialectKey = dialect.getKey();
                // Uses the size of the dialect collection as the capacity hint, or 10 when it is
                // not a Collection; the keys follow the order given by getDialectsForLanguage.
                ArrayList<DialectKey> dialectKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languageDialects, 10));
                for (Dialect languageDialect : languageDialects) {
                    dialectKeys.add(languageDialect.getKey());
                }
                for (Dialect languageDialect : languageDialects) {
                    List<Dialect.Voice> voices = map.get(languageDialect.getKey());
                    if (voices == null) {
                        voices = new ArrayList<>();
                    }
                    VoiceKey voiceKey = VoiceKey.SYSTEM;
                    String name = googleVoice.getName();
                    // The gender is taken from the voice name
                    Dialect.Voice.Gender gender = Dialect.Voice.Gender.FEMALE;
                    // FEMALE is tested first, so a name matching both gender strings counts as
                    // FEMALE. Matching is case-sensitive, and a name matching neither gives
                    // UNDEFINED.
                    if (!StringsKt.contains(name, gender.getString(), false)) {
                        String name2 = googleVoice.getName();
                        gender = Dialect.Voice.Gender.MALE;
                        if (!StringsKt.contains(name2, gender.getString(), false)) {
                            gender = Dialect.Voice.Gender.UNDEFINED;
                        }
                    }
                    // A voice counts as installed unless its feature set holds "notInstalled".
                    boolean installed = !googleVoice.getFeatures().contains("notInstalled");
                    Dialect.Voice voice = new Dialect.Voice(voiceKey, gender, Dialect.Voice.Provider.SYSTEM,
                            googleVoice.getName(), installed, dialectKey, dialectKeys);
                    // Voices of the voice's own dialect come first
                    if (Intrinsics.areEqual(languageDialect, dialect)) {
                        voices.add(0, voice);
                    } else {
                        voices.add(voice);
                    }
                    // The put is needed because the list may have been freshly created above.
                    map.put(languageDialect.getKey(), voices);
                }
            }
        }
        return map;
    }

    /**
     * Returns the cached list, or else builds a mutable copy of the dialect's bundled voices. On
     * that first load, each voice is stamped with this dialect as its own key and its only
     * dialectKeys entry before it is cached. The second lookup keeps the stamping to that first
     * load, so voices merged in later keep the keys buildDialectVoiceMap gave them.
     */
    private final List<Dialect.Voice> loadVoices(DialectKey dialectKey) {
        List<Dialect.Voice> list = this.dialectKeyVoiceMap.get(dialectKey);
        if (list == null) {
            list = CollectionsKt.toMutableList(this.dialectDataSource.getDialect(dialectKey).getVoices());
        }
        if (this.dialectKeyVoiceMap.get(dialectKey) == null) {
            for (Dialect.Voice voice : list) {
                voice.setDialectKey(dialectKey);
                voice.setDialectKeys(CollectionsKt.listOf(dialectKey));
            }
            this.dialectKeyVoiceMap.put(dialectKey, list);
        }
        return list;
    }

    /**
     * For each dialect in map2, the cached list is fetched (seeding it through loadVoices if
     * needed). Each incoming voice either replaces a voice with equal fields in place or is
     * inserted at the front. The comparison leaves out the installed flag, so a repeated update
     * refreshes that flag without duplicating the voice.
     */
    private final void mergeVoices(Map<DialectKey, List<Dialect.Voice>> map, Map<DialectKey, ? extends List<Dialect.Voice>> map2) {
        for (Map.Entry<DialectKey, ? extends List<Dialect.Voice>> entry : map2.entrySet()) {
            DialectKey key = entry.getKey();
            List<Dialect.Voice> value = entry.getValue();
            List<Dialect.Voice> voices2 = getVoices2(key);
            // Walking in reverse keeps the incoming order at the front. With incoming [X, Y] and
            // cached [B], Y is inserted first to give [Y, B], then X gives [X, Y, B].
            for (Dialect.Voice voice : CollectionsKt.reversed(value)) {
                Iterator<Dialect.Voice> it = voices2.iterator();
                int i2 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i2 = -1;
                        break;
                    }
                    Dialect.Voice next = it.next();
                    if (next.getKey() == voice.getKey() && next.getGender() == voice.getGender() && next.getProvider() == voice.getProvider() && Intrinsics.areEqual(next.getName(), voice.getName()) && next.getDialectKey() == voice.getDialectKey() && Intrinsics.areEqual(next.getDialectKeys(), voice.getDialectKeys())) {
                        break;
                    }
                    i2++;
                }
                if (i2 < 0) {
                    voices2.add(0, voice);
                } else {
                    voices2.set(i2, voice);
                }
            }
            // voices2 is the same instance loadVoices already stored, so this re-stores it.
            map.put(key, voices2);
        }
    }

    /**
     * Prefers SYSTEM voices of the requested gender, then any SYSTEM voice. Returns null rather
     * than an empty list when none match, and callers treat null and empty alike.
     */
    private final List<Dialect.Voice> filterSystemVoicesByGender(List<Dialect.Voice> list, Dialect.Voice.Gender gender) {
        List<Dialect.Voice> list2 = null;
        List<Dialect.Voice> arrayList = new ArrayList();
        for (Dialect.Voice voice : list) {
            Integer num = voice.getProvider() == Dialect.Voice.Provider.SYSTEM && voice.getGender() == gender ? 1 : null;
            if (num != null) {
                arrayList.add(voice);
            }
        }
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        List<Dialect.Voice> arrayList2 = new ArrayList();
        for (Dialect.Voice voice2 : list) {
            if (voice2.getProvider() == Dialect.Voice.Provider.SYSTEM) {
                arrayList2.add(voice2);
            }
        }
        if (!arrayList2.isEmpty()) {
            list2 = arrayList2;
        }
        return list2;
    }

    /**
     * Tries groups in a fixed order and returns the first group that is not empty, or null when
     * every group is empty. With z true the order is SYSTEM of this gender, any SYSTEM, then
     * ITRANSLATE of this gender. With z false it is ITRANSLATE, then SYSTEM of the gender, then
     * any SYSTEM.
     */
    private final List<Dialect.Voice> filterVoicesByPreference(List<Dialect.Voice> list, boolean z, Dialect.Voice.Gender gender) {
        Dialect.Voice.Gender gender2;
        // In this branch UNDEFINED is not remapped, so it matches only voices whose gender is
        // itself UNDEFINED.
        if (z) {
            List<Dialect.Voice> list2 = null;
            List<Dialect.Voice> arrayList = new ArrayList();
            for (Dialect.Voice voice : list) {
                Integer num = voice.getProvider() == Dialect.Voice.Provider.SYSTEM && voice.getGender() == gender ? 1 : null;
                if (num != null) {
                    arrayList.add(voice);
                }
            }
            if (!arrayList.isEmpty()) {
                return arrayList;
            }
            List<Dialect.Voice> arrayList2 = new ArrayList();
            for (Dialect.Voice voice2 : list) {
                if (voice2.getProvider() == Dialect.Voice.Provider.SYSTEM) {
                    arrayList2.add(voice2);
                }
            }
            if (!arrayList2.isEmpty()) {
                return arrayList2;
            }
            List<Dialect.Voice> arrayList3 = new ArrayList();
            for (Dialect.Voice voice3 : list) {
                Integer num2 = voice3.getProvider() == Dialect.Voice.Provider.ITRANSLATE && voice3.getGender() == gender ? 1 : null;
                if (num2 != null) {
                    arrayList3.add(voice3);
                }
            }
            if (!arrayList3.isEmpty()) {
                list2 = arrayList3;
            }
            return list2;
        }
        // With z false, UNDEFINED is handled as FEMALE. For example, given an ITRANSLATE FEMALE
        // voice and a SYSTEM MALE voice, UNDEFINED yields the ITRANSLATE FEMALE voice.
        if (gender == Dialect.Voice.Gender.UNDEFINED) {
            gender2 = Dialect.Voice.Gender.FEMALE;
        } else {
            gender2 = gender;
        }
        List<Dialect.Voice> list3 = null;
        List<Dialect.Voice> arrayList4 = new ArrayList();
        for (Dialect.Voice voice4 : list) {
            Integer num3 = voice4.getProvider() == Dialect.Voice.Provider.ITRANSLATE && voice4.getGender() == gender2 ? 1 : null;
            if (num3 != null) {
                arrayList4.add(voice4);
            }
        }
        if (!arrayList4.isEmpty()) {
            return arrayList4;
        }
        List<Dialect.Voice> arrayList5 = new ArrayList();
        for (Dialect.Voice voice5 : list) {
            Integer num4 = voice5.getProvider() == Dialect.Voice.Provider.SYSTEM && voice5.getGender() == gender2 ? 1 : null;
            if (num4 != null) {
                arrayList5.add(voice5);
            }
        }
        if (!arrayList5.isEmpty()) {
            return arrayList5;
        }
        List<Dialect.Voice> arrayList6 = new ArrayList();
        for (Dialect.Voice voice6 : list) {
            Integer num5 = voice6.getProvider() == Dialect.Voice.Provider.SYSTEM ? 1 : null;
            if (num5 != null) {
                arrayList6.add(voice6);
            }
        }
        if (!arrayList6.isEmpty()) {
            list3 = arrayList6;
        }
        return list3;
    }

    @SuppressLint("BinaryOperationInTimber")
    public final void updateGoogleVoices(Function1<? super TtsStatus, Unit> callback) {
        this.googleTts.getVoices((response, ignored, voices) -> {
            Timber.d("VoiceDataSource.updateGoogleVoices: " + voices.size() + " Voices returned. Response: "
                    + response);
            if (response.getError()) {
                this.textToSpeechSettings.setEnabled(false);
            } else {
                // Sizes the map for the voice count (10 if the voices are not a Collection), and
                // never below 16.
                int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(voices, 10)), 16);
                Map<String, Voice> voicesByName = new LinkedHashMap<>(capacity);
                for (Voice voice : voices) {
                    String name = voice.getName();
                    // If two voices share a name, the later one replaces the earlier.
                    voicesByName.put(name, voice);
                }
                this.voiceNameGoogleVoiceMap = voicesByName;
                Map<DialectKey, List<Dialect.Voice>> googleDialectVoices = buildDialectVoiceMap(CollectionsKt.toList(voices));
                mergeVoices(this.dialectKeyVoiceMap, googleDialectVoices);
                Timber.d("VoiceDataSource.updateGoogleVoices: " + this.voiceNameGoogleVoiceMap.size()
                        + " Voices in voiceNameGoogleVoiceMap. " + this.dialectKeyVoiceMap.size()
                        + " Dialects in dialectKeyVoiceMap.");
            }
            callback.invoke(response);
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns the first voice of the first group that passes the filters, or null. When not
     * playing, voices owned by this dialect are tried first, using isReady as the system-first
     * flag; the full list, which also holds voices shared from sibling dialects, is the fallback.
     * When playing, only SYSTEM voices qualify, with installed ones tried before the rest.
     */
    public final Dialect.Voice findVoice(Dialect dialect, Dialect.Voice.Gender gender) {
        boolean isPlaying = this.textToSpeechSettings.isPlaying();
        boolean isReady = this.textToSpeechSettings.isReady();
        List<Dialect.Voice> voices2 = getVoices2(dialect.getKey());
        Dialect.Voice voice = null;
        // An empty cache for the dialect returns null without running any filter.
        if (voices2.isEmpty()) {
            return null;
        }
        if (!isPlaying) {
            List<Dialect.Voice> dialectVoices = new ArrayList<>();
            for (Dialect.Voice candidate : voices2) {
                // Keeps only voices whose owning dialect is this one. A voice owned by dialect A
                // but listed under dialect B is chosen for B only through the fallback below.
                if (candidate.getDialectKey() == dialect.getKey()) {
                    dialectVoices.add(candidate);
                }
            }
            List<Dialect.Voice> filterVoicesByPreference = filterVoicesByPreference(dialectVoices, isReady, gender);
            boolean z = true;
            if (filterVoicesByPreference == null || filterVoicesByPreference.isEmpty()) {
                List<Dialect.Voice> filterVoicesByPreference2 = filterVoicesByPreference(voices2, isReady, gender);
                if (filterVoicesByPreference2 == null || filterVoicesByPreference2.isEmpty()) {
                    z = false;
                }
                if (z) {
                    voice = CollectionsKt.first(filterVoicesByPreference2);
                }
            } else {
                voice = CollectionsKt.first(filterVoicesByPreference);
            }
            return voice;
        }
        // Playing branch: installed voices are tried first, then the whole list, and ITRANSLATE
        // voices are never chosen here.
        List<Dialect.Voice> installedVoices = new ArrayList<>();
        for (Dialect.Voice candidate : voices2) {
            if (candidate.getInstalled()) {
                installedVoices.add(candidate);
            }
        }
        List<Dialect.Voice> filterSystemVoicesByGender = filterSystemVoicesByGender(installedVoices, gender);
        boolean z2 = true;
        if (filterSystemVoicesByGender == null || filterSystemVoicesByGender.isEmpty()) {
            List<Dialect.Voice> filterSystemVoicesByGender2 = filterSystemVoicesByGender(voices2, gender);
            if (filterSystemVoicesByGender2 == null || filterSystemVoicesByGender2.isEmpty()) {
                z2 = false;
            }
            if (z2) {
                voice = CollectionsKt.first(filterSystemVoicesByGender2);
            }
        } else {
            voice = CollectionsKt.first(filterSystemVoicesByGender);
        }
        return voice;
    }

    /**
     * Same as findVoice, except that preferSystemVoices replaces PlaybackControl's isReady as the
     * system-first flag in the non-playing branch.
     */
    public final Dialect.Voice findVoiceWithSystemPreference(Dialect dialect, Dialect.Voice.Gender gender, boolean preferSystemVoices) {
        boolean isPlaying = this.textToSpeechSettings.isPlaying();
        List<Dialect.Voice> voices2 = getVoices2(dialect.getKey());
        Dialect.Voice voice = null;
        if (voices2.isEmpty()) {
            return null;
        }
        if (!isPlaying) {
            List<Dialect.Voice> dialectVoices = new ArrayList<>();
            for (Dialect.Voice candidate : voices2) {
                if (candidate.getDialectKey() == dialect.getKey()) {
                    dialectVoices.add(candidate);
                }
            }
            List<Dialect.Voice> filterVoicesByPreference = filterVoicesByPreference(dialectVoices, preferSystemVoices, gender);
            boolean z = true;
            if (filterVoicesByPreference == null || filterVoicesByPreference.isEmpty()) {
                List<Dialect.Voice> filterVoicesByPreference2 = filterVoicesByPreference(voices2, preferSystemVoices, gender);
                if (filterVoicesByPreference2 == null || filterVoicesByPreference2.isEmpty()) {
                    z = false;
                }
                if (z) {
                    voice = CollectionsKt.first(filterVoicesByPreference2);
                }
            } else {
                voice = CollectionsKt.first(filterVoicesByPreference);
            }
            return voice;
        }
        List<Dialect.Voice> installedVoices = new ArrayList<>();
        for (Dialect.Voice candidate : voices2) {
            if (candidate.getInstalled()) {
                installedVoices.add(candidate);
            }
        }
        List<Dialect.Voice> filterSystemVoicesByGender = filterSystemVoicesByGender(installedVoices, gender);
        boolean z2 = true;
        if (filterSystemVoicesByGender == null || filterSystemVoicesByGender.isEmpty()) {
            List<Dialect.Voice> filterSystemVoicesByGender2 = filterSystemVoicesByGender(voices2, gender);
            if (filterSystemVoicesByGender2 == null || filterSystemVoicesByGender2.isEmpty()) {
                z2 = false;
            }
            if (z2) {
                voice = CollectionsKt.first(filterSystemVoicesByGender2);
            }
        } else {
            voice = CollectionsKt.first(filterSystemVoicesByGender);
        }
        return voice;
    }

    /**
     * Null unless the chosen voice has exactly the requested gender. For example, asking for MALE
     * when only FEMALE SYSTEM voices exist makes findVoice fall back to a FEMALE voice, and this
     * method returns null.
     */
    public final Dialect.Voice findMatchingVoice(Dialect dialect, Dialect.Voice.Gender gender) {
        Dialect.Voice findVoice = findVoice(dialect, gender);
        if ((findVoice != null ? findVoice.getGender() : null) != gender) {
            return null;
        }
        return findVoice;
    }

    /**
     * Null before the first successful update and for unknown names.
     */
    public final Voice getGoogleVoice(String str) {
        return this.voiceNameGoogleVoiceMap.get(str);
    }

    /**
     * Counts platform voices from the last successful update, not the cached dialect voices.
     */
    public final int getVoiceCount() {
        return this.voiceNameGoogleVoiceMap.size();
    }

    /**
     * When not playing, any cached voice counts. When playing, includeNetworkVoices being set
     * gives false before the list is checked.
     */
    public final boolean hasVoices(Dialect dialect) {
        boolean isPlaying = this.textToSpeechSettings.isPlaying();
        if (!isPlaying) {
            return !getVoices2(dialect.getKey()).isEmpty();
        }
        if (this.includeNetworkVoices) {
            return false;
        }
        // At least one installed voice is needed
        List<Dialect.Voice> voices2 = getVoices2(dialect.getKey());
        for (Dialect.Voice voice : voices2) {
            if (voice.getInstalled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every read goes through loadVoices, so reading seeds the cache for that dialect as a side
     * effect.
     */
    private final List<Dialect.Voice> getVoices2(DialectKey dialectKey) {
        return loadVoices(dialectKey);
    }
}
