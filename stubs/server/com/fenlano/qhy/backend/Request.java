package com.fenlano.qhy.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One call to the backend: its query and form parameters (with those of its qdata), its headers and
 * its user.
 */
public final class Request {
    /** The key that the app encrypts qdata under. */
    static final String QDATA_KEY = "com.example.app";

    public final BackendServer server;
    public final HttpExchange exchange;
    public final Map<String, String> params = new LinkedHashMap<>();

    Request(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        BackendServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        BackendServer.parseForm(body, params);
        String qdata = params.get("qdata");
        if (qdata != null) {
            params.putAll(decodeQdata(qdata));
        }
    }

    /**
     * Reward calls send their parameters as one field, qdata: their JSON, encrypted with
     * AES/CBC/PKCS5Padding under the MD5 of {@link #QDATA_KEY} with the IV first, in Base64, and
     * URL-encoded once more than the form's other fields.
     */
    private static Map<String, String> decodeQdata(String qdata) throws IOException {
        try {
            byte[] bytes = Base64.getDecoder().decode(URLDecoder.decode(qdata, StandardCharsets.UTF_8));
            byte[] key = MessageDigest.getInstance("MD5").digest(QDATA_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(bytes, 0, 16));
            String json = new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
            Map<String, String> decoded = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                decoded.put(entry.getKey(), entry.getValue().getAsString());
            }
            return decoded;
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IOException("unreadable qdata", e);
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The signed-in user that the token parameter names, or null. */
    public Accounts.User user() {
        return server.accounts.byToken(param("token"));
    }

    /** The signed-in user; -126 when there is none. */
    public Accounts.User requireUser() throws BackendServer.ApiError {
        Accounts.User user = user();
        if (user == null) {
            throw new BackendServer.ApiError(-126, "请先登录");
        }
        return user;
    }
}
