/*
 * Stand-in for the app's server (not reachable here). Answers every path the app calls from an
 * editable data file, inside the envelope the app reads, and records what the app sent.
 *
 * The envelope: GsonResponseBodyConverter strips every double quote from the body, decrypts it
 * with EncryptUtils (plain text when ConfigInit has no key), reads {"res":1000,"msg":...} and then
 * the RequestBean in "msg": {"resultCode":1000,"resultMsg":...,"resultObj":...}.
 * With no key the quotes are gone before org.json reads the body, so string values in plain
 * answers must be single tokens (no spaces, ':', '/', ',', '=', ';', '#'). With a key (see
 * useCipher) the body is encrypted and any value passes.
 *
 * answers.json maps a path (as the app names it, e.g. "master/app/core/task/getTaskList") to the
 * result object (resultObj). An entry that is an object holding "resultCode" is sent as the whole
 * RequestBean instead, e.g. {"resultCode":1003,"resultMsg":"expired"}. A path with no entry gets
 * {"resultCode":1000,"resultMsg":"ok"}.
 *
 * Each request (method, path, query, form fields, and the fields inside the signed "uuidKey") is
 * kept in memory (requests()) and printed to stdout.
 *
 * Start: java -cp <gson.jar>:<classes> com.app.djartisan.server.StandInServer [port] [answers.json]
 * (port 8090 and stubs/server/answers.json by default; a key and IV can be given with
 * -Dstandin.key=... -Dstandin.iv=...).
 */
package com.app.djartisan.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    public static final int DEFAULT_PORT = 8090;
    public static final String DEFAULT_ANSWERS = "stubs/server/answers.json";

    /** One request as the server got it. */
    public static class Recorded {
        private final String method;
        private final String path;
        private final Map<String, String> query;
        private final Map<String, String> form;
        private final Map<String, String> fields;
        private final String body;

        Recorded(String method, String path, Map<String, String> query, Map<String, String> form,
                 Map<String, String> fields, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.fields = fields;
            this.body = body;
        }

        public String getMethod() {
            return method;
        }

        /** The path without the leading slash, as the app's path constants write it. */
        public String getPath() {
            return path;
        }

        public Map<String, String> getQuery() {
            return query;
        }

        /** The form fields as sent (for the app's requests: uuidKey alone). */
        public Map<String, String> getForm() {
            return form;
        }

        /** The request's own fields: the JSON object inside uuidKey, decrypted when a key is set. */
        public Map<String, String> getFields() {
            return fields;
        }

        public String getField(String name) {
            return fields.get(name);
        }

        /** The raw body (e.g. a multipart upload). */
        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return method + " /" + path + (query.isEmpty() ? "" : " query=" + query)
                    + (fields.isEmpty() ? (form.isEmpty() ? "" : " form=" + form) : " fields=" + fields)
                    + (form.isEmpty() && fields.isEmpty() && !body.isEmpty() ? " body=" + body.length() + " bytes" : "");
        }
    }

    private static final List<Recorded> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> ANSWERS = Collections.synchronizedMap(new HashMap<>());

    private final int port;
    private final File answersFile;
    private HttpServer server;
    private String key = "";
    private String iv = "";
    private String transformation = "AES/CBC/PKCS5Padding";

    /**
     * @param port        0 for any free port
     * @param answersFile the path → result map; null or a missing file answers every path with the
     *                    empty success envelope
     */
    public StandInServer(int port, File answersFile) {
        this.port = port;
        this.answersFile = answersFile;
    }

    public StandInServer(int port) {
        this(port, new File(DEFAULT_ANSWERS));
    }

    /**
     * Encrypts answers and decrypts uuidKey as EncryptUtils does: give the same values that the
     * test passes to ConfigInit.init(key, iv, transformation). An empty key means plain text.
     */
    public StandInServer useCipher(String key, String iv, String transformation) {
        this.key = key == null ? "" : key;
        this.iv = iv == null ? "" : iv;
        this.transformation = transformation == null || transformation.isEmpty() ? "AES/CBC/PKCS5Padding" : transformation;
        return this;
    }

    public synchronized StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[stand-in] listening on " + getBaseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What AppCacheStore.setApi must hold, e.g. "http://127.0.0.1:8090/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Requests got so far, oldest first. */
    public static List<Recorded> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The requests to one path, oldest first. */
    public static List<Recorded> requests(String path) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded recorded : requests()) {
            if (recorded.getPath().equals(stripSlash(path))) {
                list.add(recorded);
            }
        }
        return list;
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    /**
     * Answers a path with the given JSON (a result object, or a whole RequestBean holding
     * "resultCode"), ahead of answers.json, until clearAnswers.
     */
    public static void answer(String path, String json) {
        ANSWERS.put(stripSlash(path), json);
    }

    public static void clearAnswers() {
        ANSWERS.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = stripSlash(exchange.getRequestURI().getPath());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(body) : new LinkedHashMap<>();
            Map<String, String> fields = new LinkedHashMap<>();
            String signed = form.containsKey("uuidKey") ? form.get("uuidKey") : query.get("uuidKey");
            if (signed != null) {
                JsonElement element = new JsonParser().parse(decrypt(signed));
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        fields.put(entry.getKey(), value.isJsonNull() ? null
                                : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
            Recorded recorded = new Recorded(exchange.getRequestMethod(), path, query, form, fields, body);
            REQUESTS.add(recorded);
            System.out.println("[stand-in] " + recorded);

            byte[] answer = encrypt(LOGIN_PATH.equals(path) ? login(fields) : envelope(path)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // A request that came on a kept-alive connection could wait for the JDK server's next
            // clock tick (10 s) before it was read, so each answer closes its connection.
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The login path: its answer comes from the "users" of the answers file. */
    public static final String LOGIN_PATH = "master/member/login";

    /**
     * Answers a login as the server does: the user whose phone and password (or SMS code, in
     * "code") match the fields sent, else a refusal.
     */
    private String login(Map<String, String> fields) throws IOException {
        JsonElement users = loadAnswers().get("users");
        String secret = "2".equals(fields.get("loginMode")) ? "code" : "password";
        if (users != null && users.isJsonArray()) {
            for (JsonElement user : users.getAsJsonArray()) {
                JsonObject u = user.getAsJsonObject();
                if (u.get("phone").getAsString().equals(fields.get("phone")) && u.has(secret)
                        && u.get(secret).getAsString().equals(fields.get("password"))) {
                    return wrap(u.get("user").toString());
                }
            }
        }
        return wrap("{\"resultCode\":1002,\"resultMsg\":\"账号或密码错误\"}");
    }

    private JsonObject loadAnswers() throws IOException {
        if (answersFile != null && answersFile.isFile()) {
            JsonElement all = new JsonParser().parse(new String(Files.readAllBytes(answersFile.toPath()), StandardCharsets.UTF_8));
            if (all.isJsonObject()) {
                return all.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** {"res":1000,"msg":<RequestBean>} for the path. */
    private String envelope(String path) throws IOException {
        String json = ANSWERS.get(path);
        if (json == null && loadAnswers().has(path)) {
            json = loadAnswers().get(path).toString();
        }
        return wrap(json);
    }

    private String wrap(String json) {
        JsonObject requestBean;
        JsonElement result = json == null ? null : new JsonParser().parse(json);
        if (result != null && result.isJsonObject() && result.getAsJsonObject().has("resultCode")) {
            requestBean = result.getAsJsonObject();
        } else {
            requestBean = new JsonObject();
            requestBean.addProperty("resultCode", 1000);
            requestBean.addProperty("resultMsg", "ok");
            if (result != null && !result.isJsonNull()) {
                requestBean.add("resultObj", result);
            }
        }
        JsonObject outer = new JsonObject();
        outer.addProperty("res", 1000);
        outer.add("msg", requestBean);
        return new Gson().toJson(outer);
    }

    private String encrypt(String text) throws Exception {
        if (key.isEmpty()) {
            return text;
        }
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private String decrypt(String text) throws Exception {
        if (key.isEmpty()) {
            return text;
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), transformation.split("/")[0]);
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("/ECB/") || iv.isEmpty()) {
            cipher.init(mode, keySpec);
        } else {
            cipher.init(mode, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return cipher;
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            map.put(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String stripSlash(String path) {
        return path != null && path.startsWith("/") ? path.substring(1) : path == null ? "" : path;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File answers = new File(args.length > 1 ? args[1] : DEFAULT_ANSWERS);
        new StandInServer(port, answers)
                .useCipher(System.getProperty("standin.key", ""), System.getProperty("standin.iv", ""),
                        System.getProperty("standin.transformation", ""))
                .start();
    }
}
