package com.velvefen.passbase_sdk.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the identity-verification service the SDK calls (data/API.kt, base URL from the system property
 * passbase.host): settings of a publishable key it knows, user lookup, POST /users (creates the user and its
 * identity access key, keeps face video / images), POST /identities (keeps the documents and their images) and
 * distance challenges; the log intake (passbase.log.host) is accepted and counted. Runs in-process on 127.0.0.1.
 */
public class VerificationServer {

    /** A project as the settings describe it: its publishable key, steps, features and customizations. */
    public static class Project {
        public final String key;
        public String organization = "Cavity Dental";
        public boolean liveness = true;
        public final Map<String, String> customizations = new LinkedHashMap<>();
        public final Map<String, List<String>> steps = new LinkedHashMap<>();
        /** Distances of the liveness challenges, in order ("initial", "close", "far"). */
        public final List<String> challenges = new ArrayList<>();

        public Project(String key) { this.key = key; }

        public Project step(String name, String... resourceTypes) {
            steps.put(name, Arrays.asList(resourceTypes));
            return this;
        }
    }

    public static class Resource {
        public String type;
        public String rawData;
        public final List<byte[]> images = new ArrayList<>();
    }

    public static class User {
        public final String email;
        public final String identityAccessKey = UUID.randomUUID().toString();
        public String status = "created";
        public String consentTimestamp;
        public String country;
        public boolean canBeAuthenticated;
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final Map<String, String> fields = new ConcurrentHashMap<>();
        public final List<Resource> resources = new ArrayList<>();

        User(String email) { this.email = email; }
    }

    private static class Part {
        String name, filename;
        byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private static final List<String> DOCUMENT_STEPS = Arrays.asList("identity_document_check", "address_verification", "insurance_card_scan");

    public final Map<String, Project> projects = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** challenge id -> {session id, index in the project's challenges} */
    private final Map<String, Object[]> challengeIds = new ConcurrentHashMap<>();
    public volatile int logEvents;
    /** How often a challenge request was answered "no more challenges" (204). */
    public volatile int challengesCompleted;
    /** The text fields of the POST /identities requests, as sent. */
    public final Map<String, String> identityFields = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public Project project(String key) {
        Project project = new Project(key);
        projects.put(key, project);
        return project;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public VerificationServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, Map.of("error", String.valueOf(e)));
            }
        });
        server.start();
        return this;
    }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = ex.getRequestMethod() + " " + path;
        if (path.startsWith("/v1/input/")) {
            logEvents++;
            send(ex, 202, Map.of());
            return;
        }
        Project project = projects.get(String.valueOf(ex.getRequestHeaders().getFirst("X-API-KEY")));
        if (project == null) {
            send(ex, 401, Map.of("error", "unknown publishable key"));
            return;
        }
        switch (route) {
            case "GET /settings": {
                send(ex, 200, settings(project));
                break;
            }
            case "GET /users": {
                User user = users.get(query(ex, "email"));
                if (user == null) send(ex, 404, Map.of("error", "no such user"));
                else send(ex, 200, Map.of("verification_steps", stepList(project, project.steps.keySet().toArray(new String[0])),
                        "can_be_authenticated", user.canBeAuthenticated));
                break;
            }
            case "POST /users": {
                List<Part> parts = multipart(ex);
                String email = field(parts, "email");
                if (email == null || email.isEmpty()) {
                    send(ex, 422, Map.of("error", "email missing"));
                    break;
                }
                User user = users.computeIfAbsent(email, User::new);
                for (Part part : parts) {
                    if (part.filename != null) user.files.put(part.name, part.data);
                    else user.fields.put(part.name, part.text());
                }
                if (field(parts, "user_consent_timestamp") != null) user.consentTimestamp = field(parts, "user_consent_timestamp");
                send(ex, 201, Map.of("identity_access_key", user.identityAccessKey,
                        "identity_access", Map.of("key", user.identityAccessKey, "status", user.status),
                        "verification_steps", stepList(project, openSteps(project, user)),
                        "can_be_authenticated", user.canBeAuthenticated));
                break;
            }
            case "POST /identities": {
                List<Part> parts = multipart(ex);
                for (Part part : parts) if (part.filename == null) identityFields.put(part.name, part.text());
                String key = field(parts, "identity_access_key");
                User user = users.values().stream().filter(u -> u.identityAccessKey.equals(key)).findFirst()
                        .orElse(users.get(String.valueOf(field(parts, "user_email"))));
                if (user == null) {
                    send(ex, 404, Map.of("error", "no such user"));
                    break;
                }
                Resource current = null;
                for (Part part : parts) {
                    if (part.name.equals("resources[][type]")) {
                        current = new Resource();
                        current.type = part.text();
                        user.resources.add(current);
                    } else if (current != null && part.name.equals("resources[][resource_raw_data]")) {
                        current.rawData = part.text();
                    } else if (current != null && part.name.equals("resources[][resource_files][][file]")) {
                        current.images.add(part.data);
                    }
                }
                if (field(parts, "country") != null) user.country = field(parts, "country");
                user.status = "processing";
                send(ex, 201, Map.of("identity_access_key", user.identityAccessKey,
                        "identity_access", Map.of("key", user.identityAccessKey, "status", user.status)));
                break;
            }
            case "POST /challenges/start": {
                challenge(ex, project, String.valueOf(field(multipart(ex), "verification_session_id")), 0);
                break;
            }
            case "POST /challenges/next": {
                Object[] previous = challengeIds.get(String.valueOf(field(multipart(ex), "challenge_id")));
                if (previous == null) send(ex, 404, Map.of("error", "no such challenge"));
                else challenge(ex, project, (String) previous[0], (Integer) previous[1] + 1);
                break;
            }
            default:
                send(ex, 404, Map.of("error", "no route " + route));
        }
    }

    private void challenge(HttpExchange ex, Project project, String session, int index) throws IOException {
        if (index >= project.challenges.size()) {
            challengesCompleted++;
            send(ex, 204, null);
            return;
        }
        String id = UUID.randomUUID().toString();
        challengeIds.put(id, new Object[]{session, index});
        send(ex, 200, Map.of("id", id, "type", "distance",
                "parameters", Map.of("distance", project.challenges.get(index), "timeout", 10, "validation_duration", 1.0)));
    }

    private Map<String, Object> settings(Project project) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", "project-" + project.key.hashCode());
        json.put("slug", "stand-in");
        json.put("environment", "sandbox");
        json.put("organization", project.organization);
        json.put("features", Map.of("liveness", project.liveness, "facematch", false));
        json.put("customizations", project.customizations);
        json.put("verification_steps", stepList(project, project.steps.keySet().toArray(new String[0])));
        return json;
    }

    /** The steps still open for the user: those after liveness_check, and document steps whose documents have not come in yet. */
    private static String[] openSteps(Project project, User user) {
        List<String> open = new ArrayList<>();
        boolean afterLiveness = false;
        for (Map.Entry<String, List<String>> step : project.steps.entrySet()) {
            boolean document = DOCUMENT_STEPS.contains(step.getKey())
                    && user.resources.stream().noneMatch(resource -> step.getValue().contains(resource.type));
            if (afterLiveness || document) open.add(step.getKey());
            afterLiveness |= step.getKey().equals("liveness_check");
        }
        return open.toArray(new String[0]);
    }

    private static List<Map<String, Object>> stepList(Project project, String[] names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : names) list.add(Map.of("step", name, "resource_types", project.steps.get(name)));
        return list;
    }

    private static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String field(List<Part> parts, String name) {
        for (Part part : parts) if (part.name.equals(name) && part.filename == null) return part.text();
        return null;
    }

    /** Splits a multipart/form-data body into its parts, in order. */
    private static List<Part> multipart(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        List<Part> parts = new ArrayList<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.filename = attribute(headers, "filename");
            part.data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void send(HttpExchange ex, int code, Object json) throws IOException {
        // read what was sent first: closing on an unread upload resets the client's connection
        ex.getRequestBody().readAllBytes();
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (code != 204) out.write(bytes);
        }
    }
}
