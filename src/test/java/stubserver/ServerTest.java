/*
 * Creates a server instance in this process for each test and talks to it over real HTTP,
 * asserting that answers follow from the requests sent. start and stop bracket every test, so each
 * test works against a new Main instance. call sends a request to that instance's port with an
 * optional body and header pairs. json decodes a response body as UTF-8 and hands it to
 * Json.object, and at walks nested maps by key. The tests cover translation, the sign-up and token
 * flow, subscription checks, speech, and reading text from an image.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Starts the stand-in server on a free port and checks that its answers follow from the requests. */
public class ServerTest {
    /**
     * One client is shared by every call in a test.
     */
    private final HttpClient http = HttpClient.newHttpClient();
    private Main server;

    @Before
    public void start() throws Exception {
        // The data folder is resolved against the working directory. Port 0 is passed, so the
        // tests read the port back through server.port() rather than fixing it.
        server = new Main(Path.of("stubs/server/data"));
        server.start(0);
    }

    @After
    public void stop() {
        // Stopping after each test ends this instance before the next test creates its own.
        server.stop();
    }

    /**
     * headers alternate name and value, as HttpRequest.Builder.headers expects, and the builder is
     * given them only when there are any. A null body sends none. The answer is kept as raw bytes,
     * so both JSON and audio replies fit.
     */
    private HttpResponse<byte[]> call(String method, String path, String body, String... headers) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (headers.length > 0) b.headers(headers);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(HttpResponse<byte[]> r) {
        // The body is decoded as UTF-8 before Json.object sees it.
        return Json.object(new String(r.body(), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Object at(Map<String, Object> m, String... keys) {
        Object v = m;
        // Each key but the last must lead to a map. A missing one there gives null, and the next
        // lookup then throws a NullPointerException, while a missing last key just returns null.
        for (String k : keys) v = ((Map<String, Object>) v).get(k);
        return v;
    }

    @Test
    public void translatesKnownWordsAndPassesUnknownOnesThrough() throws Exception {
        Map<String, Object> text = json(call("POST", "/v3/texts/translate",
                "{\"source\":{\"text\":\"Hello stranger\",\"dialect\":\"en-US\"},\"target\":{\"dialect\":\"de-DE\"}}"));
        // Hello is translated, and stranger, a word with no entry, is passed on unchanged.
        assertEquals("Hallo stranger", at(text, "target", "text"));

        Map<String, Object> auto = json(call("POST", "/v3/texts/translate",
                "{\"source\":{\"text\":\"Hund\",\"dialect\":\"auto\"},\"target\":{\"dialect\":\"en-US\"}}"));
        // With source dialect auto, the answer reports the detected language, here de for Hund.
        assertEquals("de", at(auto, "source", "dialect"));
        assertEquals("dog", at(auto, "target", "text"));

        Map<String, Object> batch = json(call("POST", "/v3/multiparts/translate",
                "{\"source\":{\"data\":{\"1\":\"the cat\",\"2\":\"Zebra\"},\"dialect\":\"en-US\"},\"target\":{\"dialect\":\"fr-FR\"}}"));
        // Each part keeps its key and only the known word is translated, so "the cat" becomes "the
        // chat" and Zebra comes back as sent.
        assertEquals(Map.of("1", "the chat", "2", "Zebra"), at(batch, "target", "data"));

        HttpResponse<byte[]> autoTarget = call("POST", "/v3/texts/translate",
                "{\"source\":{\"text\":\"dog\",\"dialect\":\"en-US\"},\"target\":{\"dialect\":\"auto\"}}");
        // auto is accepted as a source only, so as the target it gives 400.
        assertEquals(400, autoTarget.statusCode());
    }

    @Test
    public void signUpThenSignInGivesATokenForThatUser() throws Exception {
        HttpResponse<byte[]> created = call("POST", "/accounts/v4/users",
                "{\"email\":\"ann@example.org\",\"name\":\"Ann\",\"password\":\"hashed-secret\",\"client_id\":\"c1\"}");
        assertEquals(201, created.statusCode());
        // The id is read through Number so that it matches however the JSON number was decoded.
        long id = ((Number) json(created).get("user_id")).longValue();
        // The second sign-up differs only in letter case, so the 409 shows that emails are
        // compared without regard to case.
        assertEquals(409, call("POST", "/accounts/v4/users",
                "{\"email\":\"ANN@example.org\",\"password\":\"x\",\"client_id\":\"c1\"}").statusCode());

        // A wrong password is refused with 401 before the right one is tried.
        assertEquals(401, call("POST", "/accounts/v4/oauth/token",
                "{\"email\":\"ann@example.org\",\"password\":\"wrong\",\"client_id\":\"c1\",\"grant_type\":\"password\"}").statusCode());
        Map<String, Object> tokens = json(call("POST", "/accounts/v4/oauth/token",
                "{\"email\":\"ann@example.org\",\"password\":\"hashed-secret\",\"client_id\":\"c1\",\"grant_type\":\"password\"}",
                "X-Installation-ID", "inst-1"));
        String access = (String) tokens.get("access_token");
        // The middle of the three dot-separated parts holds the claims. The URL-safe decoder
        // accepts it without padding.
        Map<String, Object> claims = Json.object(new String(Base64.getUrlDecoder().decode(access.split("\\.")[1]), StandardCharsets.UTF_8));
        assertEquals(id, ((Number) claims.get("user")).longValue());
        // sub carries the installation id sent in X-Installation-ID.
        assertEquals("inst-1", claims.get("sub"));

        // Without an Authorization header, the profile is refused.
        assertEquals(401, call("GET", "/accounts/v4/users/" + id + ".json", null).statusCode());
        Map<String, Object> profile = json(call("GET", "/accounts/v4/users/" + id + ".json", null, "Authorization", "Bearer " + access));
        assertEquals("ann@example.org", profile.get("email"));

        Map<String, Object> refreshed = json(call("POST", "/accounts/v4/oauth/token",
                "{\"refresh_token\":\"" + tokens.get("refresh_token") + "\",\"client_id\":\"c1\",\"grant_type\":\"refresh_token\"}"));
        // Only the shape of the new token is checked here: three parts.
        assertTrue(((String) refreshed.get("access_token")).split("\\.").length == 3);
        // The first refresh token was consumed by the refresh above, so using it again fails.
        assertEquals("a refresh token is used once", 401, call("POST", "/accounts/v4/oauth/token",
                "{\"refresh_token\":\"" + tokens.get("refresh_token") + "\",\"client_id\":\"c1\",\"grant_type\":\"refresh_token\"}").statusCode());
    }

    @Test
    public void nothingIsEverPaid() throws Exception {
        // A well-formed receipt still yields an empty license list, while a body without receipts
        // is rejected.
        Map<String, Object> answer = json(call("POST", "/accounts/v4/subscriptions/verify/android",
                "{\"receipts\":[{\"package\":\"at.nk.tools.iTranslate\",\"subscription_id\":\"pro_yearly\",\"token\":\"t\",\"order_id\":\"o\"}]}"));
        assertEquals(List.of(), answer.get("licenses"));
        assertEquals(400, call("POST", "/accounts/v4/subscriptions/verify/android", "{}").statusCode());

        // The response is not checked. The account is needed only for the login-transfer calls
        // below.
        call("POST", "/accounts/v4/users", "{\"email\":\"bo@example.org\",\"password\":\"pw\",\"client_id\":\"c1\"}");
        assertEquals(401, call("POST", "/accounts/v4/oracle/users/login-transfer",
                "{\"email\":\"bo@example.org\",\"password\":\"other\",\"bsp_id\":\"b\"}").statusCode());
        Map<String, Object> transfer = json(call("POST", "/accounts/v4/oracle/users/login-transfer",
                "{\"email\":\"bo@example.org\",\"password\":\"pw\",\"bsp_id\":\"b\"}"));
        // Correct credentials still report no subscription.
        assertEquals(false, transfer.get("subscribed"));
    }

    @Test
    public void speaksTheTextAndReadsTextFromAnImage() throws Exception {
        HttpResponse<byte[]> audio = call("POST", "/v3/speak",
                "{\"text\":\"Hallo Welt\",\"dialect\":\"de-DE\",\"gender\":\"female\",\"speed\":1.0}", "Accept", "audio/wav");
        // A WAV file starts with the RIFF chunk id, so the first four bytes show what kind of
        // audio came back.
        assertEquals("RIFF", new String(audio.body(), 0, 4, StandardCharsets.US_ASCII));

        // An RGB image has no alpha channel, so the JPEG writer in ImageIO can encode it.
        BufferedImage image = new BufferedImage(480, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        // With its baseline at y = 80 and a 48-point font, the text sits inside the 120-pixel
        // height and starts at x = 30.
        g.drawString("OPEN DOOR", 30, 80);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // The request asks for TEXT_DETECTION and carries the JPEG as base64 in image.content.
        String request = "{\"requests\":[{\"features\":[{\"maxResults\":0,\"type\":\"TEXT_DETECTION\"}],\"image\":{\"content\":\""
                + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"}}]}";
        Map<String, Object> first = (Map<String, Object>) ((List<Object>) json(call("POST", "/v3/images:annotate", request)).get("responses")).get(0);
        List<Object> texts = (List<Object>) first.get("textAnnotations");
        // The first annotation holds the whole text found, and the ones after it hold single words
        // in order.
        assertEquals("OPEN DOOR", ((Map<String, Object>) texts.get(0)).get("description"));
        Map<String, Object> word = (Map<String, Object>) texts.get(1);
        assertEquals("OPEN", word.get("description"));
        List<Object> vertices = (List<Object>) ((Map<String, Object>) word.get("boundingPoly")).get("vertices");
        long left = ((Number) ((Map<String, Object>) vertices.get(0)).get("x")).longValue();
        // The first vertex can sit a little off x = 30 because of glyph spacing and how the box is
        // detected, so a range of 20 to 45 is allowed.
        assertTrue("the first word starts near where it was drawn: " + left, left >= 20 && left <= 45);
    }
}
