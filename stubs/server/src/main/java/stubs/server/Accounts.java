// Stand-in for the NPO ID sign-in service (OIDC) and the messenger's profile REST API: a plain
// stand-in that knows messenger.json's "users" and "profiles" (see ../../../../../README.md).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in: GET /.well-known/openid-configuration; POST /oidc/authorize with the authorization
 * request's query and the form fields username and password redirects (302) to the redirect_uri
 * with a code, or answers 401 for wrong credentials; POST /oidc/token exchanges a code once for an
 * access token and an id token (whose subject is the user's); /oidc/logout ends the session.
 *
 * <p>Profile API (bearer access token for the NPO ID calls): POST /api/profile/create,
 * /api/profile/migrate (guid), /api/profile/update (allow_publication), /api/profile/legacy (guid,
 * name, emailaddress, phonenumber, allow_publication, firebase_token) and /api/messages/delete (guid).
 */
final class Accounts {
    private static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static final List<String> DELETED = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final Messenger messenger;
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    /** Profiles by key: "guid:GUID" or "npoid:SUBJECT". */
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The nonce of each code's authorization request, for its id token. */
    private final Map<String, String> nonces = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    Accounts(Messenger messenger, Map<String, Object> data) {
        this.messenger = messenger;
        for (Map<String, Object> user : (List<Map<String, Object>>) data.getOrDefault("users", List.of())) {
            users.put(String.valueOf(user.get("username")), user);
        }
        for (Map<String, Object> profile : (List<Map<String, Object>>) data.getOrDefault("profiles", List.of())) {
            profiles.put("guid:" + profile.get("guid"), new LinkedHashMap<>(profile));
        }
    }

    void register(HttpServer server) {
        server.createContext("/.well-known/openid-configuration", this::discovery);
        server.createContext("/oidc/", this::oidc);
        server.createContext("/api/", this::api);
    }

    boolean hasProfile(String key) {
        return profiles.containsKey(key);
    }

    String profileName(String key) {
        return String.valueOf(profiles.get(key).get("name"));
    }

    /** The profile as the socket's updateProfileData sends it. */
    Map<String, Object> profileData(String key) {
        Map<String, Object> profile = new LinkedHashMap<>(profiles.get(key));
        profile.remove("id");
        profile.remove("id_environment");
        return profile;
    }

    /** The profile key that a socket login names, or null for none known. */
    String socketLogin(Map<String, Object> login) {
        String key = login.get("access_token") != null
                ? npoIdKey(String.valueOf(login.get("access_token")))
                : login.get("guid") != null ? "guid:" + login.get("guid") : null;
        return key != null && profiles.containsKey(key) ? key : null;
    }

    private String npoIdKey(String accessToken) {
        String subject = accessTokens.get(accessToken);
        return subject == null ? null : "npoid:" + subject;
    }

    private void discovery(HttpExchange exchange) throws IOException {
        try (exchange) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Map<String, Object> document = new LinkedHashMap<>();
            document.put("issuer", base);
            document.put("authorization_endpoint", base + "/oidc/authorize");
            document.put("token_endpoint", base + "/oidc/token");
            document.put("end_session_endpoint", base + "/oidc/logout");
            // The jwks_uri is advertised, but /oidc/jwks answers 404 here, because oidc() handles
            // only authorize, token and logout; a real OIDC provider serves its signing keys at
            // that address.
            document.put("jwks_uri", base + "/oidc/jwks");
            document.put("response_types_supported", List.of("code"));
            document.put("subject_types_supported", List.of("public"));
            document.put("id_token_signing_alg_values_supported", List.of("none"));
            json(exchange, 200, document);
        }
    }

    private void oidc(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/oidc/authorize")) {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                Map<String, Object> user = users.get(form.get("username"));
                if (user == null || !String.valueOf(user.get("password")).equals(form.get("password"))
                        || query.get("redirect_uri") == null) {
                    json(exchange, 401, Map.of("error", "access_denied"));
                    return;
                }
                String code = UUID.randomUUID().toString();
                codes.put(code, String.valueOf(user.get("sub")));
                if (query.get("nonce") != null) {
                    nonces.put(code, query.get("nonce"));
                }
                exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code
                        + "&state=" + URLEncoder.encode(query.getOrDefault("state", ""), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/oidc/token")) {
                // Only the authorization_code grant is accepted, and neither the client's
                // credentials nor the redirect_uri is checked against the authorization request,
                // whereas a standard OAuth 2.0 token endpoint checks that redirect_uri. A
                // refresh_token grant therefore answers 400 invalid_grant, so the refresh token
                // issued below can never be redeemed.
                String subject = "authorization_code".equals(form.get("grant_type")) ? codes.remove(form.get("code")) : null;
                String nonce = subject == null ? null : nonces.remove(form.get("code"));
                if (subject == null) {
                    json(exchange, 400, Map.of("error", "invalid_grant"));
                    return;
                }
                String accessToken = "access." + UUID.randomUUID();
                // The access token is stored with no expiry and is never removed, so it still maps
                // to its subject after the advertised expires_in of 3600 seconds, unlike a real
                // OAuth access token.
                accessTokens.put(accessToken, subject);
                long now = System.currentTimeMillis() / 1000;
                String issuer = "http://" + exchange.getRequestHeaders().getFirst("Host");
                Map<String, Object> claimValues = new LinkedHashMap<>(Map.of("iss", issuer, "sub", subject,
                        "aud", String.valueOf(form.get("client_id")), "iat", now, "exp", now + 3600));
                if (nonce != null) {
                    claimValues.put("nonce", nonce);
                }
                String claims = GSON.toJson(claimValues);
                Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
                // The id token is unsigned: its header is alg none and its signature part is
                // empty, so only a client that accepts alg none can use it, whereas OIDC providers
                // sign id tokens with the keys served at their jwks_uri.
                String idToken = base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
                json(exchange, 200, Map.of("access_token", accessToken, "token_type", "Bearer", "expires_in", 3600,
                        "id_token", idToken, "refresh_token", "refresh." + UUID.randomUUID()));
            } else if (path.equals("/oidc/logout")) {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                String back = query.get("post_logout_redirect_uri");
                if (back != null) {
                    exchange.getResponseHeaders().set("Location", back + (query.get("state") == null ? ""
                            : "?state=" + URLEncoder.encode(query.get("state"), StandardCharsets.UTF_8)));
                }
                exchange.sendResponseHeaders(back != null ? 302 : 204, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String npoId = authorization != null && authorization.startsWith("Bearer ") ? npoIdKey(authorization.substring(7)) : null;
            String legacy = form.get("guid") == null ? null : "guid:" + form.get("guid");
            switch (path) {
                case "/api/profile/create", "/api/profile/migrate", "/api/profile/update" -> {
                    if (npoId == null) {
                        json(exchange, 401, Map.of("error", "unauthorized"));
                        return;
                    }
                    Map<String, Object> profile = profiles.computeIfAbsent(npoId, key -> newProfile(key));
                    if (path.endsWith("migrate")) {
                        Map<String, Object> old = profiles.remove(legacy);
                        if (old == null) {
                            json(exchange, 404, Map.of("error", "unknown guid"));
                            return;
                        }
                        profile.put("name", old.get("name"));
                        profile.put("phonenumber", old.get("phonenumber"));
                    }
                    if (form.containsKey("allow_publication")) {
                        profile.put("allow_publication", Integer.parseInt(form.get("allow_publication")));
                    }
                    json(exchange, 200, path.endsWith("create")
                            ? Map.of("profile", profile, "is_valid", true, "missing_fields_for_validity", List.of())
                            : profile);
                }
                case "/api/profile/legacy" -> {
                    Map<String, Object> profile = legacy == null ? null : profiles.get(legacy);
                    if (profile == null) {
                        json(exchange, 404, Map.of("error", "unknown guid"));
                        return;
                    }
                    profile.put("name", form.getOrDefault("name", ""));
                    profile.put("emailaddress", form.getOrDefault("emailaddress", ""));
                    profile.put("phonenumber", form.getOrDefault("phonenumber", ""));
                    profile.put("allow_publication", Integer.parseInt(form.getOrDefault("allow_publication", "0")));
                    profile.put("device_id", form.get("firebase_token"));
                    json(exchange, 200, profile);
                }
                case "/api/messages/delete" -> {
                    if (legacy == null || !profiles.containsKey(legacy)) {
                        json(exchange, 404, Map.of("error", "unknown guid"));
                        return;
                    }
                    messenger.deleteHistory(legacy);
                    DELETED.add(form.get("guid"));
                    json(exchange, 200, Map.of());
                }
                default -> exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    private Map<String, Object> newProfile(String key) {
        String subject = key.substring("npoid:".length());
        Map<String, Object> user = users.values().stream().filter(u -> subject.equals(u.get("sub"))).findFirst().orElse(Map.of());
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", profiles.size() + 1);
        profile.put("id_environment", 1);
        profile.put("guid", null);
        profile.put("name", user.getOrDefault("name", ""));
        profile.put("emailaddress", user.get("username"));
        profile.put("phonenumber", null);
        profile.put("allow_publication", 0);
        return profile;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                values.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void json(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
