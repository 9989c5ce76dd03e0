/*
 * Stands in for the accounts and auth services of the app's servers, kept in memory:
 * installations, sign up, sign in (password and refresh-token grants; third-party sign-in is not
 * available here and is refused), signed access tokens carrying user, installation and expiry,
 * profile, avatar, installations, account data, delete, password reset, marketing consent and
 * the newsletter.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Accounts {
    /**
     * An error answer: HTTP status and message, written as {"error":{"message","code"}}; the code is
     * the backend's own one that the app's account screens read, the HTTP status where it has none.
     */
    public static final class Failure extends RuntimeException {
        public final int status;
        public final int code;

        public Failure(int status, String message) {
            this(status, status, message);
        }

        public Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class User {
        final long id;
        String email;
        String name;
        String password;
        boolean newsletter;
        boolean marketingConsent;
        byte[] avatar;
        final Set<String> installations = new LinkedHashSet<>();

        User(long id) {
            this.id = id;
        }

        Map<String, Object> json() {
            return Json.obj("user_id", id, "email", email, "name", name, "newsletter", newsletter,
                    "store_country", null, "apps", List.of(), "attributions", List.of());
        }
    }

    private record Grant(long userId, String installationId) {}

    private static final long ACCESS_TOKEN_SECONDS = 3600;

    private final byte[] signingKey = new byte[32];
    private final AtomicLong nextUserId = new AtomicLong(1000);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, Long> userByEmail = new ConcurrentHashMap<>();
    private final Map<String, String> clientOfInstallation = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> newsletter = new ConcurrentHashMap<>();
    private final Map<String, String> backendAccounts = new ConcurrentHashMap<>();
    private final List<String> passwordResets = new ArrayList<>();

    public Accounts() {
        new SecureRandom().nextBytes(signingKey);
    }

    private static String str(Map<String, Object> body, String key) {
        Object v = body.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JWT (HS256) whose claims are user, sub (the installation) and exp. */
    String accessToken(long userId, String installationId) {
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        long exp = System.currentTimeMillis() / 1000 + ACCESS_TOKEN_SECONDS;
        String claims = b64(Json.write(Json.obj("user", userId, "sub", installationId, "exp", exp)).getBytes(StandardCharsets.UTF_8));
        return head + "." + claims + "." + b64(sign(head + "." + claims));
    }

    private Map<String, Object> tokens(long userId, String installationId) {
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, new Grant(userId, installationId));
        users.get(userId).installations.add(installationId);
        return Json.obj("access_token", accessToken(userId, installationId), "refresh_token", refresh);
    }

    /** The user the "Authorization: Bearer" token names, if the token is ours and not expired. */
    User authenticated(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) throw new Failure(401, "authorization required");
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(b64(sign(parts[0] + "." + parts[1])).getBytes(StandardCharsets.US_ASCII),
                parts[2].getBytes(StandardCharsets.US_ASCII))) {
            throw new Failure(401, "invalid access token");
        }
        Map<String, Object> claims = Json.object(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (((Number) claims.get("exp")).longValue() < System.currentTimeMillis() / 1000) throw new Failure(401, "access token expired");
        User user = users.get(((Number) claims.get("user")).longValue());
        if (user == null) throw new Failure(401, "unknown user");
        return user;
    }

    /** The signed-in user, who must be the one the path names. */
    User owner(String authorization, long pathUserId) {
        User user = authenticated(authorization);
        if (user.id != pathUserId) throw new Failure(403, "token is for another user");
        return user;
    }

    /** POST /accounts/v4/setup {"client_id"} → {"installation_id"}. */
    public Map<String, Object> setup(Map<String, Object> body) {
        String clientId = str(body, "client_id");
        if (clientId == null || clientId.isBlank()) throw new Failure(400, "client_id missing");
        String installationId = UUID.randomUUID().toString();
        clientOfInstallation.put(installationId, clientId);
        return Json.obj("installation_id", installationId);
    }

    /** POST /accounts/v4/users {"email","name","password","client_id","receipts"} → the new user. */
    public synchronized Map<String, Object> signUp(Map<String, Object> body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null || !email.contains("@")) throw new Failure(400, "a valid email is required");
        if (password == null || password.isEmpty()) throw new Failure(400, "password missing");
        String key = email.trim().toLowerCase();
        if (userByEmail.containsKey(key)) throw new Failure(409, 2409, "email already registered");
        User user = new User(nextUserId.getAndIncrement());
        user.email = email.trim();
        user.name = str(body, "name");
        user.password = password;
        user.newsletter = Boolean.TRUE.equals(body.get("newsletter"));
        users.put(user.id, user);
        userByEmail.put(key, user.id);
        return user.json();
    }

    /** POST /accounts/v4/oauth/token: password, refresh_token or third-party grant. */
    public Map<String, Object> token(Map<String, Object> body, String installationHeader) {
        String grant = str(body, "grant_type");
        String installation = installationHeader != null ? installationHeader : UUID.randomUUID().toString();
        if ("refresh_token".equals(grant)) {
            Grant g = refreshTokens.remove(String.valueOf(body.get("refresh_token")));
            if (g == null || !users.containsKey(g.userId())) throw new Failure(401, "invalid refresh token");
            return tokens(g.userId(), g.installationId());
        }
        if (body.containsKey("service")) throw new Failure(401, "third-party sign-in is not available on this server");
        String email = str(body, "email");
        Long id = email == null ? null : userByEmail.get(email.trim().toLowerCase());
        User user = id == null ? null : users.get(id);
        if (user == null || !user.password.equals(str(body, "password"))) throw new Failure(401, 4401, "wrong email or password");
        return tokens(user.id, installation);
    }

    /** POST /accounts/v4/users/{id}/migrate {"client_id"} → new tokens for the signed-in user. */
    public Map<String, Object> migrate(String authorization, long userId, String installationHeader) {
        User user = owner(authorization, userId);
        return tokens(user.id, installationHeader != null ? installationHeader : UUID.randomUUID().toString());
    }

    public Map<String, Object> profile(String authorization, long userId) {
        return owner(authorization, userId).json();
    }

    /** PUT /accounts/v4/users/{id} with the changed fields among email, name, password. */
    public synchronized Map<String, Object> update(String authorization, long userId, Map<String, Object> body) {
        User user = owner(authorization, userId);
        String email = str(body, "email");
        if (email != null) {
            String key = email.trim().toLowerCase();
            Long other = userByEmail.get(key);
            if (other != null && other != user.id) throw new Failure(409, 6409, "email already registered");
            userByEmail.remove(user.email.toLowerCase());
            userByEmail.put(key, user.id);
            user.email = email.trim();
        }
        if (body.containsKey("name")) user.name = str(body, "name");
        if (body.containsKey("password")) user.password = str(body, "password");
        if (body.get("newsletter") instanceof Boolean b) user.newsletter = b;
        return user.json();
    }

    public byte[] avatar(String authorization, long userId) {
        User user = owner(authorization, userId);
        if (user.avatar == null) throw new Failure(404, "no avatar");
        return user.avatar;
    }

    public void setAvatar(String authorization, long userId, byte[] image) {
        if (image.length == 0) throw new Failure(400, "empty image");
        owner(authorization, userId).avatar = image;
    }

    /** GET /accounts/v4/users/{id}/installations → [{"installation_id"}]. */
    public List<Object> installations(String authorization, long userId) {
        List<Object> list = new ArrayList<>();
        for (String id : owner(authorization, userId).installations) list.add(Json.obj("installation_id", id));
        return list;
    }

    /** DELETE /accounts/v4/users/{id}/installations/{installation}: also ends its refresh tokens. */
    public void removeInstallation(String authorization, long userId, String installationId) {
        User user = owner(authorization, userId);
        if (!user.installations.remove(installationId)) throw new Failure(404, "no such installation");
        refreshTokens.values().removeIf(g -> g.userId() == userId && g.installationId().equals(installationId));
    }

    /** DELETE /accounts/v4/users/{id} {"confirmation_text"}. */
    public synchronized void delete(String authorization, long userId, Map<String, Object> body) {
        User user = owner(authorization, userId);
        String confirmation = body == null ? null : str(body, "confirmation_text");
        if (confirmation == null || confirmation.isBlank()) throw new Failure(400, "confirmation_text missing");
        users.remove(user.id);
        userByEmail.remove(user.email.toLowerCase());
        refreshTokens.values().removeIf(g -> g.userId() == userId);
    }

    /** GET /accounts/v4/users/{id}/data → {"data":[{"type","values"}]} from what is stored. */
    public Map<String, Object> data(String authorization, long userId) {
        User user = owner(authorization, userId);
        List<Object> data = new ArrayList<>();
        data.add(Json.obj("type", "email", "values", List.of(user.email)));
        if (user.name != null) data.add(Json.obj("type", "name", "values", List.of(user.name)));
        data.add(Json.obj("type", "newsletter", "values", List.of(String.valueOf(user.newsletter))));
        return Json.obj("data", data);
    }

    /** GET /accounts/v4/users/{id}/subscriptions: nothing is ever paid here. */
    public Map<String, Object> subscriptions(String authorization, long userId) {
        owner(authorization, userId);
        return Json.obj("providers", List.of());
    }

    /** POST /accounts/v4/users/reset_password {"email"}. */
    public synchronized Map<String, Object> resetPassword(Map<String, Object> body) {
        String email = str(body, "email");
        if (email == null || !userByEmail.containsKey(email.trim().toLowerCase())) throw new Failure(404, "no account with this email");
        passwordResets.add(email.trim());
        return Json.obj("email", email.trim());
    }

    /** POST accounts/v5/account/initialize: one backend account id per correlation/transaction id. */
    public Map<String, Object> initialize(Map<String, Object> body) {
        String key = str(body, "correlation_id") + "|" + str(body, "transaction_id");
        return Json.obj("id", backendAccounts.computeIfAbsent(key, k -> UUID.randomUUID().toString()));
    }

    public Map<String, Object> consent(String authorization) {
        return Json.obj("is_active", authenticated(authorization).marketingConsent);
    }

    public void setConsent(String authorization, boolean active) {
        authenticated(authorization).marketingConsent = active;
    }

    /**
     * POST /accounts/v4/oracle/users/login-transfer with {"email","password"} or {"user_id"}:
     * 401 for credentials of no account here, else {"subscribed":false,"gift_code":null}, since
     * nothing is ever paid on this server.
     */
    public Map<String, Object> loginTransfer(Map<String, Object> body) {
        User user = null;
        if (body.get("user_id") instanceof Number n) {
            user = users.get(n.longValue());
        } else if (body.get("email") != null) {
            Long id = userByEmail.get(String.valueOf(body.get("email")).trim().toLowerCase());
            User candidate = id == null ? null : users.get(id);
            if (candidate != null && candidate.password.equals(str(body, "password"))) user = candidate;
        }
        if (user == null) throw new Failure(401, "unknown credentials");
        return Json.obj("subscribed", false, "gift_code", null);
    }

    /**
     * POST /v3/users {"email","newsletter"} (newsletter sign-up) → {"email","newsletter","user_id"},
     * one user id per email address.
     */
    public synchronized Map<String, Object> newsletter(Map<String, Object> body) {
        String email = str(body, "email");
        if (email == null || !email.contains("@")) throw new Failure(400, "a valid email is required");
        boolean subscribe = !Boolean.FALSE.equals(body.get("newsletter"));
        Map<String, Object> entry = newsletter.computeIfAbsent(email.trim().toLowerCase(),
                k -> new LinkedHashMap<>(Json.obj("user_id", nextUserId.getAndIncrement())));
        entry.put("email", email.trim());
        entry.put("newsletter", subscribe);
        Long id = userByEmail.get(email.trim().toLowerCase());
        if (id != null && users.containsKey(id)) users.get(id).newsletter = subscribe;
        return Json.obj("email", entry.get("email"), "newsletter", subscribe, "user_id", entry.get("user_id"));
    }
}
