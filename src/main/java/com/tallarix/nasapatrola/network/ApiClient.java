/*
 * Sends a JSON request to the backend and turns the answer into a JsonNode, a class or a generic
 * type; the three post overloads differ only in how the bytes from call are parsed. call opens a
 * connection per request, adds the stored token when there is one, writes the body, reads the
 * whole answer and disconnects. It blocks until the server answers or a timeout hits, so it must
 * run off the main thread.
 */
package com.tallarix.nasapatrola.network;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's calls to its backend at PatrolApp.apiBaseUrl: JSON in and out through the app's
 * ObjectMapper, signed with the stored token. Jobs call it from their worker threads; a refused
 * call throws an ApiException with the server's status and error message.
 */
public final class ApiClient {
    /**
     * Only static methods; no instances.
     */
    private ApiClient() {
    }

    /** A call the server refused (HTTP status of 400 or more). */
    public static class ApiException extends IOException {
        public final int status;

        public ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static JsonNode post(String path, Object body) throws IOException {
        return mapper().readTree(call("POST", path, body));
    }

    public static <T> T post(String path, Object body, Class<T> type) throws IOException {
        return mapper().readValue(call("POST", path, body), type);
    }

    public static <T> T post(String path, Object body, TypeReference<T> type) throws IOException {
        return mapper().readValue(call("POST", path, body), type);
    }

    private static ObjectMapper mapper() {
        return PatrolApp.getObjectMapper();
    }

    private static byte[] call(String method, String path, Object body) throws IOException {
        // The path is appended as is to the base URL, and a fresh connection is opened for each
        // request.
        HttpURLConnection connection = (HttpURLConnection) new URL(PatrolApp.apiBaseUrl + path).openConnection();
        connection.setRequestMethod(method);
        // 15 s to connect and 30 s per read; a timeout surfaces as an IOException from this
        // method.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The token is read on every call, so a login or logout applies to the next request; a
        // null or empty token sends no Authorization header.
        String token = AppPreferences.getInstance(PatrolApp.getInstance()).getToken();
        if (token != null && !token.isEmpty()) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(mapper().writeValueAsBytes(body));
            }
        }
        int status;
        byte[] bytes;
        try {
            status = connection.getResponseCode();
            // For error statuses the answer is in the error stream, which may be null; readAll
            // turns null into an empty array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            bytes = readAll(in);
        } finally {
            connection.disconnect();
        }
        if (status >= 400) {
            String message = new String(bytes, StandardCharsets.UTF_8);
            try {
                // A JSON answer with an error field supplies the message: a 403 with
                // {"error":"banned"} throws ApiException(403, "banned"). Without that field,
                // asText keeps the raw text.
                message = mapper().readTree(bytes).path("error").asText(message);
            } catch (IOException ignored) {
                // not JSON: the raw text is the message
            }
            throw new ApiException(status, message);
        }
        // An empty success body becomes {} so the parsers get an empty object instead of failing
        // on no content.
        return bytes.length == 0 ? "{}".getBytes(StandardCharsets.UTF_8) : bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
