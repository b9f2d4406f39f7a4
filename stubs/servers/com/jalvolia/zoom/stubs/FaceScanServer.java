package com.jalvolia.zoom.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the face-scan server (JDK HttpServer on this machine; the app finds it through the
 * ZoomServerBaseURL system property). GET /session-token issues session tokens; POST /enrollment
 * checks a face map and, when it shows a live face, stores it under its enrollmentIdentifier; as the
 * licence server (POST /license) it refuses every device licence key.
 * Start: java ... com.jalvolia.zoom.stubs.FaceScanServer [port]
 */
public final class FaceScanServer {
    private final HttpServer server;
    /** Least spread (standard deviation) of a face map's values that shows a face, not a blank. */
    private final double minFaceMapSpread;
    private final Map<String, String> sessionTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> enrollments = new ConcurrentHashMap<>();

    public FaceScanServer(int port, double minFaceMapSpread) throws IOException {
        this.minFaceMapSpread = minFaceMapSpread;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/license", exchange -> reply(exchange, 403, obj("valid", false, "message", "device licence key not accepted")));
        this.server.createContext("/session-token", exchange -> {
            String token = UUID.randomUUID().toString();
            this.sessionTokens.put(token, String.valueOf(exchange.getRequestHeaders().getFirst("X-Device-License-Key")));
            reply(exchange, 200, obj("meta", meta(true, 200, null), "data", obj("sessionToken", token)));
        });
        this.server.createContext("/enrollment", this::enroll);
        this.server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    /** The face map stored for an enrollment, or null. */
    public byte[] enrolledFaceMap(String enrollmentIdentifier) {
        return this.enrollments.get(enrollmentIdentifier);
    }

    public int sessionTokensIssued() {
        return this.sessionTokens.size();
    }

    public void stop() {
        this.server.stop(0);
    }

    private void enroll(HttpExchange exchange) throws IOException {
        byte[] faceMap;
        String id;
        boolean hasAuditTrail;
        try {
            JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            faceMap = Base64.getDecoder().decode(body.getString("faceMap"));
            id = body.getString("enrollmentIdentifier");
            body.getString("sessionId");
            hasAuditTrail = !body.optString("auditTrailImage").isEmpty();
        } catch (JSONException | IllegalArgumentException e) {
            reply(exchange, 400, obj("meta", meta(false, 400, "bad enrollment request: " + e.getMessage())));
            return;
        }
        if (id.isEmpty() || faceMap.length == 0) {
            reply(exchange, 400, obj("meta", meta(false, 400, "enrollmentIdentifier and faceMap are required")));
            return;
        }
        if (this.enrollments.containsKey(id)) {
            reply(exchange, 409, obj("meta", meta(false, 409, "already enrolled: " + id)));
            return;
        }
        double mean = 0, spread = 0;
        for (byte b : faceMap) {
            mean += (double) b / faceMap.length;
        }
        for (byte b : faceMap) {
            spread += (b - mean) * (b - mean) / faceMap.length;
        }
        boolean live = hasAuditTrail && Math.sqrt(spread) >= this.minFaceMapSpread;
        if (live) {
            this.enrollments.put(id, faceMap);
        }
        reply(exchange, 200, obj("meta", meta(true, 200, live ? "enrolled" : "liveness not proven"),
                "data", obj("enrollmentIdentifier", id, "isEnrolled", live, "livenessStatus", live ? 0 : 1)));
    }

    private static JSONObject meta(boolean ok, int code, String message) {
        return message == null ? obj("ok", ok, "code", code) : obj("ok", ok, "code", code, "message", message);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static void reply(HttpExchange exchange, int code, JSONObject body) throws IOException {
        readAll(exchange.getRequestBody());
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        FaceScanServer server = new FaceScanServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091, 8);
        System.out.println("Face-scan server stand-in at " + server.baseUrl() + " (set -DZoomServerBaseURL to it)");
    }
}
