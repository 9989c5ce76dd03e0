/*
 * Stands in for the speech (speak) and lens (images:annotate) services of the app's servers:
 * speech is made with Debian's espeak-ng (WAV, turned into MPEG audio by lame where it is
 * installed), text is read from the posted image with Debian's tesseract-ocr (TSV output, one
 * box per word). Labels cannot be computed here, so LABEL_DETECTION answers with none.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Media {
    private Media() {}

    /** True when the named program is on the PATH. */
    public static boolean installed(String program) {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (new File(dir, program).canExecute()) return true;
        }
        return false;
    }

    /** Runs a program, feeding it the input, and returns its standard output. */
    static byte[] run(byte[] input, String... command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
        builder.environment().put("OMP_THREAD_LIMIT", "1"); // tesseract's OpenMP threads crawl on a busy machine
        Process p = builder.start();
        Thread feeder = new Thread(() -> {
            try (OutputStream in = p.getOutputStream()) {
                if (input != null) in.write(input);
            } catch (IOException ignored) {
                // the program closed its input early; its exit code tells
            }
        });
        feeder.start();
        byte[] out;
        try (InputStream o = p.getInputStream()) {
            out = o.readAllBytes();
        }
        try {
            feeder.join();
            if (p.waitFor() != 0) throw new IOException(command[0] + " exited with " + p.exitValue());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return out;
    }

    /** The audio and its content type. */
    public record Audio(byte[] bytes, String contentType) {}

    /**
     * POST /v3/speak: {"text","dialect","gender","speed"} → audio of the text in the dialect, at
     * the pace of the app's speech rate. MPEG when the client accepts it and lame is
     * there, else WAV.
     */
    public static Audio speak(Map<String, Object> body, String accept) throws IOException {
        Object text = body.get("text");
        if (text == null || String.valueOf(text).isBlank()) throw new IllegalArgumentException("text missing");
        // espeak-ng speaks a dialect with the voice it lists first for it (en-us, pt-br, es-419 for
        // es-mx), else with its language's; a voice variant (+f3) takes only a voice's own name, so
        // the dialect is resolved to that name first. The app's Hebrew (iw) is he, Norwegian (no)
        // nb and Hong Kong Chinese (Cantonese) yue.
        String voice = String.valueOf(body.getOrDefault("dialect", "en")).toLowerCase(Locale.ROOT).replace('_', '-');
        voice = Map.of("iw", "he", "no", "nb", "zh-hk", "yue").getOrDefault(voice, voice);
        Object gender = body.get("gender");
        boolean female = gender != null && String.valueOf(gender).toLowerCase(Locale.ROOT).startsWith("f");
        // The app sends the rate it stores, 0.1 to 1.0, of which 0.5 is normal speech: its dialect
        // picker shows the steps 0.1 .. 1.0 as 0.25x .. 2x. The shown rate scales espeak-ng's 175.
        double speed = body.get("speed") instanceof Number n ? n.doubleValue() : 0.5;
        if (speed <= 0) speed = 0.5;
        int wordsPerMinute = (int) Math.max(80, Math.min(450, Math.round(175 * shownRate(speed))));
        if (!installed("espeak-ng")) throw new IOException("espeak-ng is not installed (Debian package espeak-ng)");
        voice = voiceName(voice) + (female ? "+f3" : "");
        byte[] wav;
        try {
            wav = run(String.valueOf(text).getBytes(StandardCharsets.UTF_8),
                    "espeak-ng", "--stdin", "-b", "1", "-v", voice, "-s", String.valueOf(wordsPerMinute), "--stdout");
        } catch (IOException e) {
            // espeak-ng exits with 1 when it has no voice for the language
            throw new IllegalArgumentException("no espeak-ng voice for " + voice + " (" + e.getMessage() + ")");
        }
        if (wav.length == 0) throw new IOException("espeak-ng made no audio");
        boolean wantsMpeg = accept != null && accept.contains("audio/mpeg");
        if (wantsMpeg && installed("lame")) {
            return new Audio(run(wav, "lame", "--quiet", "-", "-"), "audio/mpeg");
        }
        return new Audio(wav, "audio/wav");
    }

    /**
     * The name of the first voice espeak-ng lists for the language (mbrola voices, which need
     * mbrola, and variants left out), e.g. en for en-uk, es-419 for es-mx, cmn for zh-cn; the
     * language itself when it lists none.
     */
    static String voiceName(String language) throws IOException {
        for (String line : new String(run(null, "espeak-ng", "--voices=" + language), StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (f.length > 4 && f[0].matches("\\d+") && !f[4].startsWith("mb/") && !f[4].startsWith("!v/")) return f[4].substring(f[4].lastIndexOf('/') + 1);
        }
        return language;
    }

    private static final double[][] RATE_STEPS = {
            {0.1, 0.25}, {0.2, 0.5}, {0.3, 0.75}, {0.5, 1.0}, {0.7, 1.25}, {0.8, 1.5}, {0.9, 1.75}, {1.0, 2.0}};

    /** The rate the app shows for a stored one, between its picker's steps in a straight line. */
    static double shownRate(double stored) {
        if (stored <= RATE_STEPS[0][0]) return RATE_STEPS[0][1];
        for (int i = 1; i < RATE_STEPS.length; i++) {
            double[] low = RATE_STEPS[i - 1], high = RATE_STEPS[i];
            if (stored <= high[0]) return low[1] + (stored - low[0]) / (high[0] - low[0]) * (high[1] - low[1]);
        }
        return RATE_STEPS[RATE_STEPS.length - 1][1];
    }

    /** POST /v3/images:annotate in the Cloud Vision request form; one response per request. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> annotate(Map<String, Object> body) throws IOException {
        List<Object> responses = new ArrayList<>();
        for (Object r : (List<Object>) body.getOrDefault("requests", List.of())) {
            Map<String, Object> request = (Map<String, Object>) r;
            String content = String.valueOf(((Map<String, Object>) request.get("image")).get("content"));
            byte[] image = Base64.getMimeDecoder().decode(content);
            Map<String, Object> response = Json.obj();
            for (Object f : (List<Object>) request.getOrDefault("features", List.of())) {
                String type = String.valueOf(((Map<String, Object>) f).get("type"));
                if (type.equals("TEXT_DETECTION") || type.equals("DOCUMENT_TEXT_DETECTION")) {
                    response.put("textAnnotations", readText(image));
                } else if (type.equals("LABEL_DETECTION")) {
                    response.put("labelAnnotations", List.of());
                }
            }
            responses.add(response);
        }
        return Json.obj("responses", responses);
    }

    /**
     * Text annotations from tesseract's TSV: first the whole text with the box around all words,
     * then one annotation per word with its own box (vertices in image pixels).
     */
    static List<Object> readText(byte[] image) throws IOException {
        if (!installed("tesseract")) throw new IOException("tesseract is not installed (Debian packages tesseract-ocr tesseract-ocr-eng)");
        Path file = Files.createTempFile("lens", ".img");
        try {
            Files.write(file, image);
            String tsv = new String(run(null, "tesseract", file.toString(), "stdout", "-l", "eng", "tsv"), StandardCharsets.UTF_8);
            List<Object> words = new ArrayList<>();
            StringBuilder all = new StringBuilder();
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = 0, maxY = 0;
            String lastLine = null;
            for (String line : tsv.split("\n")) {
                String[] f = line.split("\t", -1);
                // level 5 rows are words: level page block par line word left top width height conf text
                if (f.length < 12 || !f[0].equals("5") || f[11].isBlank()) continue;
                int x = Integer.parseInt(f[6]), y = Integer.parseInt(f[7]);
                int w = Integer.parseInt(f[8]), h = Integer.parseInt(f[9]);
                String lineKey = f[2] + "." + f[3] + "." + f[4];
                if (all.length() > 0) all.append(lineKey.equals(lastLine) ? " " : "\n");
                all.append(f[11]);
                lastLine = lineKey;
                words.add(Json.obj("description", f[11], "boundingPoly", box(x, y, x + w, y + h)));
                minX = Math.min(minX, x); minY = Math.min(minY, y);
                maxX = Math.max(maxX, x + w); maxY = Math.max(maxY, y + h);
            }
            List<Object> annotations = new ArrayList<>();
            if (!words.isEmpty()) {
                annotations.add(Json.obj("locale", "en", "description", all.toString(), "boundingPoly", box(minX, minY, maxX, maxY)));
                annotations.addAll(words);
            }
            return annotations;
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static Map<String, Object> box(int x0, int y0, int x1, int y1) {
        return Json.obj("vertices", List.of(
                Json.obj("x", x0, "y", y0), Json.obj("x", x1, "y", y0),
                Json.obj("x", x1, "y", y1), Json.obj("x", x0, "y", y1)));
    }
}
