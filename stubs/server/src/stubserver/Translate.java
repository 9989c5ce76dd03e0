/*
 * Stands in for the translation service of the app's servers: translates texts and multipart
 * batches with the small word list in data/words.tsv (both directions of each pair); words it
 * lacks come back unchanged. Single known words also get their meanings; a single word the source
 * lacks gets a listed word one edit away, and a text another listed language has gets that language.
 * A text holding a verb of data/verbs.tsv gets that verb with its present tense, on either side.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Translate {
    /** One word-list line, read in one direction. */
    record Entry(String from, String to, String source, String target, String wordClass) {}

    /** One verb of data/verbs.tsv: its present tense and mood, and the six persons, each "pronoun form". */
    record Verb(String infinitive, String tense, String mood, List<String> persons) {}

    private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)?");

    private final Map<String, List<Entry>> byPairAndText = new HashMap<>();
    private final Map<String, String> dialectOfLanguage = new HashMap<>();
    private final Map<String, Integer> longestPhrase = new HashMap<>();
    private final Map<String, List<Verb>> verbsOfLanguage = new HashMap<>();

    public Translate(Path wordList) throws IOException {
        for (String line : Files.readAllLines(wordList, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            if (f[0].equals("dialect")) {
                dialectOfLanguage.put(f[1], f[2]);
                continue;
            }
            String wordClass = f.length > 4 ? f[4] : "other";
            add(new Entry(f[0], f[1], f[2], f[3], wordClass));
            add(new Entry(f[1], f[0], f[3], f[2], wordClass));
        }
        Path verbList = wordList.resolveSibling("verbs.tsv");
        if (!Files.exists(verbList)) return;
        for (String line : Files.readAllLines(verbList, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            verbsOfLanguage.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new Verb(f[1], f[2], f[3], List.of(f[4].split("\\|"))));
        }
    }

    /**
     * The verbs of the dialect's language whose infinitive or a present form stands in the text as
     * a word, in the form the app reads: the verb with its tense, and where it stands (end exclusive).
     */
    List<Object> verbs(String text, String dialect) {
        List<Object> found = new ArrayList<>();
        for (Verb verb : verbsOfLanguage.getOrDefault(language(dialect), List.of())) {
            Matcher m = WORD.matcher(text);
            while (m.find()) {
                String word = m.group();
                if (!word.equalsIgnoreCase(verb.infinitive())
                        && verb.persons().stream().noneMatch(p -> p.substring(p.lastIndexOf(' ') + 1).equalsIgnoreCase(word))) continue;
                List<Object> conjugations = new ArrayList<>();
                for (String p : verb.persons()) conjugations.add(Json.obj("text", p, "pronoun_range", Json.obj("start", 0, "end", p.lastIndexOf(' '))));
                Map<String, Object> tense = Json.obj("name", verb.tense(), "modi", List.of(Json.obj("name", verb.mood(), "conjugations", conjugations)));
                found.add(Json.obj("dialect", dialect, "infinitive", verb.infinitive(),
                        "forms", Json.obj("present_tense_name", verb.tense(), "tenses", List.of(tense)),
                        "ranges_in_text", List.of(Json.obj("start", m.start(), "end", m.end(), "context", word))));
                break;
            }
        }
        return found;
    }

    private void add(Entry e) {
        String key = e.from() + ">" + e.to() + ":" + e.source().toLowerCase(Locale.ROOT);
        byPairAndText.computeIfAbsent(key, k -> new ArrayList<>()).add(e);
        longestPhrase.merge(e.from() + ">" + e.to(), e.source().split(" ").length, Math::max);
    }

    static String language(String dialect) {
        if (dialect == null) return "";
        return dialect.split("[-_]")[0].toLowerCase(Locale.ROOT);
    }

    private List<Entry> lookup(String from, String to, String text) {
        return byPairAndText.getOrDefault(from + ">" + to + ":" + text.toLowerCase(Locale.ROOT).trim(), List.of());
    }

    /** Whether the text is a listed word or phrase of the language, in any of its pairs. */
    private boolean known(String lang, String text) {
        for (String other : dialectOfLanguage.keySet()) {
            if (!lookup(lang, other, text).isEmpty()) return true;
        }
        return false;
    }

    /** The dialect of another listed language the text is a word or phrase of, when its named source lacks it. */
    String wrongLanguage(String text, String from) {
        if (text.isBlank() || known(from, text)) return null;
        for (String lang : dialectOfLanguage.keySet()) {
            if (!lang.equals(from) && known(lang, text)) return dialectOfLanguage.get(lang);
        }
        return null;
    }

    /** For a single word the language lacks: its listed word one edit away (the first by alphabet). */
    String didYouMean(String text, String from) {
        String word = text.trim().toLowerCase(Locale.ROOT);
        if (!WORD.matcher(word).matches() || known(from, word)) return null;
        String best = null;
        for (List<Entry> entries : byPairAndText.values()) {
            Entry e = entries.get(0);
            if (!e.from().equals(from) || e.source().contains(" ")) continue;
            if (oneEditApart(word, e.source().toLowerCase(Locale.ROOT)) && (best == null || e.source().compareTo(best) < 0)) best = e.source();
        }
        return best;
    }

    /** Whether b is one insert, delete, substitute or swap of neighbours away from a. */
    static boolean oneEditApart(String a, String b) {
        if (a.equals(b) || Math.abs(a.length() - b.length()) > 1) return false;
        int i = 0;
        while (i < Math.min(a.length(), b.length()) && a.charAt(i) == b.charAt(i)) i++;
        if (a.length() > b.length()) return a.substring(i + 1).equals(b.substring(i));
        if (a.length() < b.length()) return b.substring(i + 1).equals(a.substring(i));
        return a.substring(i + 1).equals(b.substring(i + 1))
                || (i + 1 < a.length() && a.charAt(i) == b.charAt(i + 1) && a.charAt(i + 1) == b.charAt(i)
                        && a.substring(i + 2).equals(b.substring(i + 2)));
    }

    /** The language of the text among those the list knows (its words and phrases), for an "auto" source; else English. */
    String detect(String text, String target) {
        String best = "en";
        int bestHits = 0;
        List<String> words = new ArrayList<>();
        Matcher m = WORD.matcher(text);
        while (m.find()) words.add(m.group());
        int longest = longestPhrase.values().stream().max(Integer::compare).orElse(1);
        for (String lang : dialectOfLanguage.keySet()) {
            if (lang.equals(language(target))) continue;
            int hits = 0;
            for (int w = 0; w < words.size(); w++) {
                for (int n = Math.min(longest, words.size() - w); n >= 1; n--) {
                    if (known(lang, String.join(" ", words.subList(w, w + n)))) { hits++; w += n - 1; break; }
                }
            }
            if (hits > bestHits) { bestHits = hits; best = lang; }
        }
        return best;
    }

    /** Resolves "auto" (or an empty source) to a dialect of the detected language. */
    String sourceDialect(String source, String text, String target) {
        if (source == null || source.isEmpty() || language(source).equals("auto")) {
            String lang = detect(text, target);
            return dialectOfLanguage.getOrDefault(lang, lang);
        }
        return source;
    }

    /** Translates the text word by word (longest known phrase first); unknown words stay as they are. */
    public String translate(String text, String from, String to) {
        if (from.equals(to)) return text;
        List<Entry> whole = lookup(from, to, text);
        if (!whole.isEmpty()) return matchCase(text.trim(), whole.get(0));
        int maxWords = longestPhrase.getOrDefault(from + ">" + to, 1);
        List<int[]> words = new ArrayList<>();
        Matcher m = WORD.matcher(text);
        while (m.find()) words.add(new int[] {m.start(), m.end()});
        StringBuilder out = new StringBuilder();
        int copied = 0;
        for (int w = 0; w < words.size(); ) {
            int taken = 0;
            String replacement = null;
            for (int n = Math.min(maxWords, words.size() - w); n >= 1 && replacement == null; n--) {
                String phrase = text.substring(words.get(w)[0], words.get(w + n - 1)[1]);
                if (!phrase.matches("[\\p{L}' ]+")) continue;
                List<Entry> hit = lookup(from, to, phrase.replaceAll(" +", " "));
                if (!hit.isEmpty()) { replacement = matchCase(phrase, hit.get(0)); taken = n; }
            }
            if (replacement == null) { w++; continue; }
            out.append(text, copied, words.get(w)[0]).append(replacement);
            copied = words.get(w + taken - 1)[1];
            w += taken;
        }
        out.append(text.substring(copied));
        return out.toString();
    }

    /**
     * Capitalises the translation when the source is capitalised only where it stands (at the
     * start of a sentence, say), not in its listed form (a German noun).
     */
    private static String matchCase(String source, Entry entry) {
        String target = entry.target();
        boolean capital = !source.isEmpty() && Character.isUpperCase(source.charAt(0));
        boolean listedCapital = Character.isUpperCase(entry.source().charAt(0));
        if (capital && !listedCapital && !target.isEmpty()) {
            return Character.toUpperCase(target.charAt(0)) + target.substring(1);
        }
        return target;
    }

    /** The meanings of a single known word or phrase, grouped by word class. */
    List<Object> meanings(String text, String from, String to, String targetDialect) {
        Map<String, List<Object>> byClass = new LinkedHashMap<>();
        for (Entry e : lookup(from, to, text)) {
            byClass.computeIfAbsent(e.wordClass(), k -> new ArrayList<>())
                    .add(Json.obj("dialect", targetDialect, "text", e.target()));
        }
        List<Object> meanings = new ArrayList<>();
        byClass.forEach((cls, entries) ->
                meanings.add(Json.obj("class", cls, "context", text.trim(), "entries", entries)));
        return meanings;
    }

    @SuppressWarnings("unchecked")
    private static String dialectOf(Map<String, Object> body, String side) {
        Object part = body.get(side);
        if (!(part instanceof Map)) throw new IllegalArgumentException("missing " + side);
        Object d = ((Map<String, Object>) part).get("dialect");
        return d == null ? null : String.valueOf(d);
    }

    /** POST /v3/texts/translate: {"source":{"text","dialect"},"target":{"dialect"}}. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> text(Map<String, Object> body) {
        String text = String.valueOf(((Map<String, Object>) body.get("source")).get("text"));
        String target = dialectOf(body, "target");
        if (target == null || language(target).equals("auto")) throw new IllegalArgumentException("target dialect missing or auto");
        String named = dialectOf(body, "source");
        String source = sourceDialect(named, text, target);
        String from = language(source), to = language(target);
        String translated = translate(text, from, to);
        Map<String, Object> sourcePart = Json.obj("dialect", source, "text", text);
        Map<String, Object> targetPart = Json.obj("dialect", target, "text", translated);
        List<Object> meanings = meanings(text, from, to, target);
        if (!meanings.isEmpty()) targetPart.put("meanings", meanings);
        List<Object> sourceVerbs = verbs(text, source), targetVerbs = verbs(translated, target);
        if (!sourceVerbs.isEmpty()) sourcePart.put("verbs", sourceVerbs);
        if (!targetVerbs.isEmpty()) targetPart.put("verbs", targetVerbs);
        // the translations are this server's own: the app offers to rate them (POST /v3/ratings/engine)
        targetPart.put("footer", Json.obj("type", "rating"));
        return Json.obj(
                "source", sourcePart,
                "target", targetPart,
                "did_you_mean", didYouMean(text, from),
                // only for a source the request names: an "auto" one was resolved above
                "wrong_language", source.equals(named) ? wrongLanguage(text, from) : null);
    }

    /** POST /v3/multiparts/translate: {"source":{"data":{key:text},"dialect"},"target":{"dialect"}}. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> multipart(Map<String, Object> body) {
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) body.get("source")).get("data");
        if (data == null) data = Map.of();
        String target = dialectOf(body, "target");
        if (target == null || language(target).equals("auto")) throw new IllegalArgumentException("target dialect missing or auto");
        String source = sourceDialect(dialectOf(body, "source"), String.join(" ", data.values().stream().map(String::valueOf).toList()), target);
        Map<String, Object> out = new LinkedHashMap<>();
        data.forEach((k, v) -> out.put(k, translate(String.valueOf(v), language(source), language(target))));
        return Json.obj(
                "source", Json.obj("dialect", source, "data", data),
                "target", Json.obj("dialect", target, "data", out));
    }
}
