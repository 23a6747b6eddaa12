// Stand-in for the app's remote GraphQL API (EnvironmentType.graphQlApi): a small local server that
// answers POST /graphql on 127.0.0.1 from schema.graphqls and data.json (see ../../../../../README.md).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.TypeRuntimeWiring;
import graphql.language.FieldDefinition;
import graphql.language.ObjectTypeDefinition;
import graphql.language.UnionTypeDefinition;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Entry point: {@code java -cp <test class path> stubs.server.StubServer <port> [data.json]}. Port 0
 * takes any free port; the chosen port is printed alone on the first line of stdout, then the
 * server runs until killed. Tests call {@link #start} instead.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<Map<String, Object>> COLLECTED = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final Map<String, Object> REMOTE_CONFIG = new java.util.concurrent.ConcurrentHashMap<>();
    /** Open unless a test holds the GraphQL answers (see {@link #holdAnswers}). */
    private static volatile java.util.concurrent.CountDownLatch answers = new java.util.concurrent.CountDownLatch(0);

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Path.of(args[1]) : null));
        System.out.flush();
    }

    /**
     * Starts a server on the loopback address and returns its port (any free one for port 0). The
     * data comes from dataFile, or from the class path's data.json when it is null. Its request
     * threads are daemons, so the server ends with the program (a test run) that started it.
     */
    public static int start(int port, Path dataFile) throws IOException {
        Map<String, Object> data;
        try (Reader reader = dataFile != null
                ? Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)
                : resource("data.json")) {
            data = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
        }
        String schema;
        try (InputStream in = resourceStream("schema.graphqls")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        DataStore store = new DataStore(data);
        try (Reader reader = resource("remote-config.json")) {
            REMOTE_CONFIG.clear();
            REMOTE_CONFIG.putAll(GSON.<Map<String, Object>>fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType()));
        }
        DataStore.clockMoved = java.time.Duration.ZERO;
        answers.countDown();
        GraphQL graphQL = GraphQL.newGraphQL(buildSchema(schema, store)).build();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Messenger messenger = Messenger.load();
        messenger.register(server);
        server.createContext("/graphql", exchange -> handle(exchange, graphQL));
        server.createContext("/", exchange -> {
            if (store.audioSeconds(exchange.getRequestURI().getRawPath()) >= 0) audio(exchange, store);
            else liveToken(exchange, store);
        });
        server.createContext("/stream-link", exchange -> streamLink(exchange, store));
        server.createContext("/event", StubServer::collect);
        server.createContext("/remote-config", StubServer::remoteConfig);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return messenger.front(port, server.getAddress().getPort());
    }

    private static InputStream resourceStream(String name) {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing resource " + name);
        }
        return in;
    }

    private static Reader resource(String name) {
        return new InputStreamReader(resourceStream(name), StandardCharsets.UTF_8);
    }

    /**
     * Wires every root field to the page resolver of DataStore, every other field to the
     * argument-aware map fetcher, and every union to the __typename of its data object.
     */
    static GraphQLSchema buildSchema(String sdl, DataStore store) {
        TypeDefinitionRegistry registry = new SchemaParser().parse(sdl);
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (ObjectTypeDefinition type : registry.getTypes(ObjectTypeDefinition.class)) {
            TypeRuntimeWiring.Builder typeWiring = TypeRuntimeWiring.newTypeWiring(type.getName());
            for (FieldDefinition field : type.getFieldDefinitions()) {
                DataFetcher<?> fetcher = "Query".equals(type.getName())
                        ? env -> store.page(field.getName(), env.getArguments())
                        : StubServer::fetchField;
                typeWiring.dataFetcher(field.getName(), fetcher);
            }
            wiring.type(typeWiring);
        }
        for (UnionTypeDefinition union : registry.getTypes(UnionTypeDefinition.class)) {
            wiring.type(TypeRuntimeWiring.newTypeWiring(union.getName()).typeResolver(env -> {
                Object typename = ((Map<?, ?>) env.getObject()).get("__typename");
                return env.getSchema().getObjectType(String.valueOf(typename));
            }));
        }
        return new SchemaGenerator().makeExecutableSchema(registry, wiring.build());
    }

    /**
     * Reads the field from the parent map. Arguments narrow it: a list keeps the elements whose
     * property of the argument's name equals the argument, a string has {name} placeholders filled.
     */
    private static Object fetchField(DataFetchingEnvironment env) {
        Object value = ((Map<?, ?>) env.getSource()).get(env.getField().getName());
        Map<String, Object> arguments = env.getArguments();
        if (arguments.isEmpty() || value == null) {
            return DataStore.number(value);
        }
        if (value instanceof List<?> list) {
            return list.stream().filter(element -> arguments.entrySet().stream().allMatch(argument ->
                    argument.getValue() == null || !(element instanceof Map<?, ?> map) || !map.containsKey(argument.getKey())
                            || String.valueOf(map.get(argument.getKey())).equals(String.valueOf(argument.getValue()))))
                    .toList();
        }
        if (value instanceof String text) {
            for (Map.Entry<String, Object> argument : arguments.entrySet()) {
                text = text.replace("{" + argument.getKey() + "}", String.valueOf(argument.getValue()));
            }
            return text;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void handle(HttpExchange exchange, GraphQL graphQL) throws IOException {
        try (exchange) {
            try {
                answers.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, Object> request;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                request = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
            }
            Object variables = request.get("variables");
            ExecutionInput input = ExecutionInput.newExecutionInput()
                    .query(String.valueOf(request.get("query")))
                    .operationName((String) request.get("operationName"))
                    .variables(variables instanceof Map ? (Map<String, Object>) variables : Map.of())
                    .build();
            ExecutionResult result = graphQL.execute(input);
            byte[] body = GSON.toJson(result.toSpecification()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * The live stream ("live_audio" or "live_video") of a channel in core_channels, or null.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> liveStream(DataStore store, String slug, String stream) {
        List<Map<String, Object>> channels = (List<Map<String, Object>>) store.page("core_channels", Map.of("slug", slug)).get("data");
        return channels.isEmpty() ? null : (Map<String, Object>) channels.get(0).get(stream);
    }

    /**
     * A channel's token URL, as data.json gives it under live_audio/live_video.token_url, moved onto
     * this server: GET /live/{slug}/{audio|video} answers {"playerToken": "live_{audio|video}.{slug}"}
     * for a channel that has that stream, 404 otherwise.
     */
    private static void liveToken(HttpExchange exchange, DataStore store) throws IOException {
        try (exchange) {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String stream = path.length == 4 && "live".equals(path[1]) ? "live_" + path[3] : null;
            Map<String, Object> live = stream == null ? null : liveStream(store, path[2], stream);
            if (live == null || !String.valueOf(live.get("token_url")).endsWith(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            respond(exchange, 200, Map.of("playerToken", stream + "." + path[2]));
        }
    }

    /**
     * The player library's stream link: POST /stream-link with a live token from {@link #liveToken}
     * in the Authorization header answers the channel's stream (its stream_url, DASH, live) and
     * the channel as metadata; any other token gets 403.
     */
    @SuppressWarnings("unchecked")
    private static void streamLink(HttpExchange exchange, DataStore store) throws IOException {
        try (exchange) {
            String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            String[] parts = token.split("\\.", 2);
            Map<String, Object> live = parts.length == 2 ? liveStream(store, parts[1], parts[0]) : null;
            if (!"POST".equals(exchange.getRequestMethod()) || live == null) {
                respond(exchange, 403, Map.of("message", "no stream for this token"));
                return;
            }
            Map<String, Object> channel = ((List<Map<String, Object>>) store.page("core_channels", Map.of("slug", parts[1])).get("data")).get(0);
            Map<String, Object> stream = new java.util.HashMap<>();
            stream.put("streamURL", live.get("stream_url"));
            stream.put("streamProfile", "dash");
            stream.put("isLiveStream", true);
            stream.put("avType", parts[0].equals("live_video") ? "video" : "audio");
            respond(exchange, 200, Map.of("stream", stream, "metadata", Map.of("prid", channel.get("id"), "title", channel.get("name"))));
        }
    }

    /**
     * A record's audio file, at the path of its audio_url (the app's media hosts moved onto this
     * server): silent bytes, {@link #AUDIO_BYTES_PER_SECOND} for each second of the record's
     * duration (at least one second), with their length, sent in parts as a file server would.
     */
    private static void audio(HttpExchange exchange, DataStore store) throws IOException {
        try (exchange) {
            long length = Math.max(1, store.audioSeconds(exchange.getRequestURI().getRawPath())) * AUDIO_BYTES_PER_SECOND;
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, length);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] part = new byte[16 * 1024];
                for (long sent = 0; sent < length; sent += part.length) {
                    out.write(part, 0, (int) Math.min(part.length, length - sent));
                }
            }
        }
    }

    /** 8 kbit/s: a small file whose size still follows the length. */
    private static final int AUDIO_BYTES_PER_SECOND = 1000;

    /**
     * The tag collector: POST /event with one event's JSON body keeps the event (see {@link #collected})
     * and answers 204; anything else gets 400.
     */
    private static void collect(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, Object> event = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    event = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
                } catch (com.google.gson.JsonParseException e) {
                    event = null;
                }
            }
            if (event == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            COLLECTED.add(event);
            exchange.sendResponseHeaders(204, -1);
        }
    }

    /**
     * The events the tag collector has received, oldest first, from every server started in this
     * program.
     */
    public static List<Map<String, Object>> collected() {
        return COLLECTED;
    }

    /**
     * Firebase Remote Config's fetch, moved onto this server: GET /remote-config answers every value
     * of {@link #remoteConfig()} as a string (a value that is no string as its JSON text).
     */
    private static void remoteConfig(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> values = new java.util.HashMap<>();
            REMOTE_CONFIG.forEach((key, value) -> values.put(key, value instanceof String text ? text : GSON.toJson(value)));
            respond(exchange, 200, values);
        }
    }

    /**
     * The Remote Config values that GET /remote-config serves, loaded from remote-config.json at each
     * start; a test may put or remove values while the server runs.
     */
    public static Map<String, Object> remoteConfig() {
        return REMOTE_CONFIG;
    }

    /**
     * Moves the server's clock on: from then on "current" (date_range) compares with the start's
     * time plus the sum of the moves. Each start sets it back.
     */
    public static void moveClock(java.time.Duration by) {
        DataStore.clockMoved = DataStore.clockMoved.plus(by);
    }

    /**
     * Holds every GraphQL answer until {@link #releaseAnswers}, as a remote API over a phone's
     * network answers only after the app's screen is up; each start releases them.
     */
    public static void holdAnswers() {
        answers = new java.util.concurrent.CountDownLatch(1);
    }

    public static void releaseAnswers() {
        answers.countDown();
    }

    /** The profiles whose messenger sockets have signed in and been sent their profile, in order. */
    public static List<String> signedInSockets() {
        return Messenger.SIGNED_IN;
    }

    /** The profiles (legacy guids) whose message history the profile API has deleted, in order. */
    public static List<String> deletedHistories() {
        return Accounts.DELETED;
    }

    private static void respond(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
