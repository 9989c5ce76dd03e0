/*
 * Stand-in for libtensorkit, the native offline-translation library whose functions
 * com.cynolor.tensorkit.Translator declares as native methods; the library cannot load on this
 * JVM. Under Robolectric (robolectric.properties names this shadow and instruments
 * com.cynolor.tensorkit) it answers those methods from the installed pack's own files: each model
 * is the word list that the pack's graph file holds (source text, target text, word class, tab
 * separated, one a line). A text is looked up whole, else word by word, keeping words the list
 * lacks; a chained model (pivot) feeds the first list's output into the second.
 */
package libtensorkit;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.cynolor.tensorkit.Translator", isInAndroidSdk = false)
public class ShadowTranslator {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}'’-]+");

    /** Each model: lower-cased source text to its lines (target text, word class). */
    private final List<Map<String, List<String[]>>> models = new ArrayList<>();
    private boolean loadFailed;
    private boolean useMeaningsForOneWord;
    private boolean useCache;

    /** The real class loads the native library here; the stand-in has nothing to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void tkInitRnn(String graphPath, String confPath, int numThreads, boolean enableJit) {
        // Only the graph file is read; the config path, thread count and JIT flag that the native
        // call receives are ignored here, as in every tkInit method below.
        load(graphPath);
    }

    @Implementation
    protected void tkInitRnn2Rnn(String graphPath1, String confPath1, String graphPath2, String confPath2, int numThreads, boolean enableJit) {
        load(graphPath1);
        load(graphPath2);
    }

    @Implementation
    protected void tkInitTransformer(String graphPath, String inputVocabPath, String inputLocale, String outputVocabPath, String outputLocale, String meaningPath, int numThreads, boolean enableJit) {
        load(graphPath);
    }

    @Implementation
    protected void tkInitRnn2Transformer(String sourceGraphPath, String sourceConfigPath, String targetGraphPath, String targetInputVocabPath, String targetInputLocale, String targetOutputVocabPath, String targetOutputLocale, int numThreads, boolean enableJit) {
        load(sourceGraphPath);
        load(targetGraphPath);
    }

    @Implementation
    protected void tkInitTransformer2Rnn(String sourceGraphPath, String sourceInputVocabPath, String sourceInputLocale, String sourceOutputVocabPath, String sourceOutputLocale, String targetGraphPath, String targetConfigPath, int numThreads, boolean enableJit) {
        load(sourceGraphPath);
        load(targetGraphPath);
    }

    @Implementation
    protected void tkInitTransformer2Transformer(String sourceGraphPath, String sourceInputVocabPath, String sourceInputLocale, String sourceOutputVocabPath, String sourceOutputLocale, String targetGraphPath, String targetInputVocabPath, String targetInputLocale, String targetOutputVocabPath, String targetOutputLocale, int numThreads, boolean enableJit) {
        load(sourceGraphPath);
        load(targetGraphPath);
    }

    @Implementation
    protected void tkSetUseMeaningsForOneWord(boolean value) {
        // Kept only so the getter can return it; tkTranslate and tkLookupMeaning here consult
        // neither this nor useCache.
        useMeaningsForOneWord = value;
    }

    @Implementation
    protected boolean tkGetUseMeaningsForOneWord() {
        return useMeaningsForOneWord;
    }

    @Implementation
    protected void tkSetUseCache(boolean value) {
        useCache = value;
    }

    @Implementation
    protected boolean tkGetUseCache() {
        return useCache;
    }

    @Implementation
    protected void tkDestroy() {
        models.clear();
        loadFailed = false;
    }

    @Implementation
    protected String tkVersion() {
        // A fixed text, not a version reported by the native library.
        return "word-list stand-in";
    }

    @Implementation
    protected String tkGetArchitecture() {
        return System.getProperty("os.arch");
    }

    /** Ready once at least one model was read and none failed to read. */
    @Implementation
    protected boolean tkPrepare() {
        return !models.isEmpty() && !loadFailed;
    }

    @Implementation
    protected String tkTranslate(String text) {
        String out = text;
        for (Map<String, List<String[]>> model : models) out = translate(model, out);
        return out;
    }

    /** The word's entries in a one-model pack, one Meaning per word class; else none. */
    @Implementation
    protected Object tkLookupMeaning(String word) throws ReflectiveOperationException {
        ClassLoader loader = getClass().getClassLoader();
        Class<?> meaning = Class.forName("com.cynolor.tensorkit.Meaning", true, loader);
        Class<?> wordClass = Class.forName("com.cynolor.tensorkit.Meaning$WordClass", true, loader);
        Class<?> entry = Class.forName("com.cynolor.tensorkit.MeaningEntry", true, loader);
        Class<?> gender = Class.forName("com.cynolor.tensorkit.MeaningEntry$Gender", true, loader);
        // With two chained models there is no lookup here, so the result is an empty Meaning
        // array; the word list holds no gender, so each entry gets OTHER and each Meaning an empty
        // second argument.
        List<String[]> lines = models.size() == 1 ? models.get(0).get(key(word)) : null;
        if (lines == null) return Array.newInstance(meaning, 0);
        Map<String, List<Object>> byClass = new LinkedHashMap<>();
        Constructor<?> newEntry = entry.getConstructor(gender, String.class);
        Object other = enumValue(gender, "OTHER");
        for (String[] line : lines) {
            String cls = line.length > 1 ? line[1].toUpperCase(Locale.ROOT) : "OTHER";
            byClass.computeIfAbsent(cls, c -> new ArrayList<>()).add(newEntry.newInstance(other, line[0]));
        }
        Object result = Array.newInstance(meaning, byClass.size());
        Constructor<?> newMeaning = meaning.getConstructor(wordClass, String.class, Array.newInstance(entry, 0).getClass());
        int i = 0;
        for (Map.Entry<String, List<Object>> e : byClass.entrySet()) {
            Object entries = Array.newInstance(entry, e.getValue().size());
            for (int j = 0; j < e.getValue().size(); j++) Array.set(entries, j, e.getValue().get(j));
            Object cls;
            try {
                cls = enumValue(wordClass, e.getKey());
            } catch (IllegalArgumentException unknown) {
                cls = enumValue(wordClass, "OTHER");
            }
            Array.set(result, i++, newMeaning.newInstance(cls, "", entries));
        }
        return result;
    }

    private static Object enumValue(Class<?> type, String name) {
        for (Object constant : type.getEnumConstants()) {
            if (((Enum<?>) constant).name().equals(name)) return constant;
        }
        throw new IllegalArgumentException(name);
    }

    private void load(String graphPath) {
        Map<String, List<String[]>> model = new LinkedHashMap<>();
        try {
            for (String line : Files.readAllLines(Path.of(graphPath), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length < 2) continue;
                model.computeIfAbsent(key(f[0]), k -> new ArrayList<>())
                        .add(new String[]{f[1], f.length > 2 ? f[2] : "other"});
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable graph file adds no model and keeps tkPrepare false until tkDestroy
            // resets the flag, even if another file loads later.
            loadFailed = true;
            return;
        }
        models.add(model);
    }

    private static String key(String text) {
        return text.trim().toLowerCase(Locale.ROOT);
    }

    private static String translate(Map<String, List<String[]>> model, String text) {
        List<String[]> whole = model.get(key(text));
        if (whole != null) return whole.get(0)[0];
        Matcher m = WORD.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            List<String[]> hit = model.get(key(m.group()));
            m.appendReplacement(out, Matcher.quoteReplacement(hit == null ? m.group() : hit.get(0)[0]));
        }
        m.appendTail(out);
        return out.toString();
    }
}
